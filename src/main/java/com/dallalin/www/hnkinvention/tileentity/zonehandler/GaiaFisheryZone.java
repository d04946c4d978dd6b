/*
 * Builds GaiaFishery zones through two factories that differ only in the access check and dirty
 * callback passed on to MachineZone.
 */
package com.dallalin.www.hnkinvention.tileentity.zonehandler;

import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;

/**
 * A zone of the GaiaFishery machine; GaiaFisheryTileEntity creates its zones and sets their sizes.
 */
public class GaiaFisheryZone extends MachineZone {

    public static GaiaFisheryZone createForTileEntity(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        // MachineZone's func_70300_a tests the predicate, and its func_70296_d runs the runnable,
        // which happens after its stacks change.
        return new GaiaFisheryZone(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }

    public static GaiaFisheryZone createForClientSideContainer(int size) {
        return new GaiaFisheryZone(size, ANY_PLAYER, NO_NOTIFICATION);
    }

    /**
     * Private, so the factories are the only way to get a zone.
     */
    private GaiaFisheryZone(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        super(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }
}
