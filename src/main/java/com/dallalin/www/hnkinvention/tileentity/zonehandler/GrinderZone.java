/*
 * Builds Grinder zones through two factories that differ only in the access check and dirty
 * callback they pass to MachineZone.
 */
package com.dallalin.www.hnkinvention.tileentity.zonehandler;

import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;

/**
 * A zone of the Grinder machine; GrinderTileEntity creates its zones and sets their sizes.
 */
public class GrinderZone extends MachineZone {

    public static GrinderZone createForTileEntity(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        // MachineZone's func_70300_a tests the predicate, and its func_70296_d runs the runnable
        // after the stacks change.
        return new GrinderZone(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }

    public static GrinderZone createForClientSideContainer(int size) {
        return new GrinderZone(size, ANY_PLAYER, NO_NOTIFICATION);
    }

    /**
     * Private, so a zone can only be made through the two factories.
     */
    private GrinderZone(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        super(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }
}
