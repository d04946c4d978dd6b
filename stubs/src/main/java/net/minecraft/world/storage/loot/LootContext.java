// Stand-in for net.minecraft.world.storage.loot.LootContext: only what the hnkinvention mod calls.
package net.minecraft.world.storage.loot;

import java.util.Random;

import net.minecraft.world.server.ServerWorld;

public class LootContext {
    private final ServerWorld world;
    private final Random random;

    private LootContext(ServerWorld world, Random random) {
        this.world = world;
        this.random = random;
    }

    public ServerWorld getWorld() {
        return world;
    }

    public Random getRandom() {
        return random;
    }

    public static class Builder {
        private final ServerWorld world;
        private Random random;

        public Builder(ServerWorld world) {
            this.world = world;
        }

        public Builder withRandom(Random random) {
            this.random = random;
            return this;
        }

        /** Builds the context; without an explicit random the world's random is used. */
        public LootContext func_216022_a(LootParameterSet parameterSet) {
            return new LootContext(world, random != null ? random : world.field_73012_v);
        }
    }
}
