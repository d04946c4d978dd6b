// Stand-in for net.minecraft.world.server.ServerWorld: only what the hnkinvention mod calls.
package net.minecraft.world.server;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;

public class ServerWorld extends World {
    private final MinecraftServer server;

    /**
     * Only the server and dimension are taken here; the game's constructor takes several more
     * arguments.
     */
    public ServerWorld(MinecraftServer server, DimensionType type) {
        super(type, false, server.getRecipeManager());
        this.server = server;
    }

    public MinecraftServer func_73046_m() {
        return server;
    }
}
