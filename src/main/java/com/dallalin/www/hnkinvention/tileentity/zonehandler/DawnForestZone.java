/*
 * Item zone of the dawn forest; two factories decide which player check and change callback
 * MachineZone receives, and the constructor is private to force their use.
 */
package com.dallalin.www.hnkinvention.tileentity.zonehandler;

import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;

/**
 * A zone of the DawnForest machine; DawnForestTileEntity creates its zones and sets their sizes.
 */
public class DawnForestZone extends MachineZone {

    /**
     * For the tile entity: its access predicate and dirty callback are handed to MachineZone as
     * given.
     */
    public static DawnForestZone createForTileEntity(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        return new DawnForestZone(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }

    /**
     * Client side: with no tile entity, ANY_PLAYER and NO_NOTIFICATION fill both lambdas, and size
     * must equal the server zone's slot count.
     */
    public static DawnForestZone createForClientSideContainer(int size) {
        return new DawnForestZone(size, ANY_PLAYER, NO_NOTIFICATION);
    }

    private DawnForestZone(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        super(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }
}
