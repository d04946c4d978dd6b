/*
 * Item zone of the dawn pasture, created only by two factories that pick the player check and
 * change callback passed to MachineZone.
 */
package com.dallalin.www.hnkinvention.tileentity.zonehandler;

import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;

/**
 * A zone of the DawnPasture machine; DawnPastureTileEntity creates its zones and sets their sizes.
 */
public class DawnPastureZone extends MachineZone {

    /**
     * The tile entity calls this with its own predicate and Runnable, and both reach MachineZone
     * unchanged.
     */
    public static DawnPastureZone createForTileEntity(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        return new DawnPastureZone(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }

    /**
     * The client container uses ANY_PLAYER and NO_NOTIFICATION instead, and its size must match
     * the server zone because MachineContainer adds one slot per stack.
     */
    public static DawnPastureZone createForClientSideContainer(int size) {
        return new DawnPastureZone(size, ANY_PLAYER, NO_NOTIFICATION);
    }

    private DawnPastureZone(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        super(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }
}
