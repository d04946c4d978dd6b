// Stand-in for net.minecraft.world.storage.loot.LootContext: only what the hnkinvention mod calls.
package net.minecraft.world.storage.loot;

import java.util.Random;

import net.minecraft.world.server.ServerWorld;

public class LootContext {
    private final Random random;

    private LootContext(Random random) {
        this.random = random;
    }

    public Random getRandom() {
        return random;
    }

    public static class Builder {
        private final ServerWorld world;

        public Builder(ServerWorld world) {
            this.world = world;
        }

        /** Builds the context with the world's random. */
        public LootContext func_216022_a(LootParameterSet parameterSet) {
            // The parameter set is not checked here; the game checks that required parameters are
            // present.
            return new LootContext(world.rand);
        }
    }
}
