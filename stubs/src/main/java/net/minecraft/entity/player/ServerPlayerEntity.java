// Stand-in for net.minecraft.entity.player.ServerPlayerEntity: only what the hnkinvention mod calls.
package net.minecraft.entity.player;

import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
    public int currentWindowId;

    public ServerPlayerEntity(ServerWorld world, String name) {
        super(world, name);
    }

    /** Next window id, cycling 1..100 as the game does. */
    public int getNextWindowId() {
        currentWindowId = currentWindowId % 100 + 1;
        return currentWindowId;
    }
}
