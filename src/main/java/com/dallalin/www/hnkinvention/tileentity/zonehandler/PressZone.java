/*
 * Builds Press zones through two factories that differ only in the access check and dirty callback
 * given to MachineZone.
 */
package com.dallalin.www.hnkinvention.tileentity.zonehandler;

import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;

/**
 * A zone of the Press machine; PressTileEntity creates its zones and sets their sizes.
 */
public class PressZone extends MachineZone {

    public static PressZone createForTileEntity(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        // The predicate answers MachineZone's func_70300_a, and the runnable runs from its
        // func_70296_d, which follows stack changes.
        return new PressZone(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }

    public static PressZone createForClientSideContainer(int size) {
        return new PressZone(size, ANY_PLAYER, NO_NOTIFICATION);
    }

    /**
     * Private, so the factories are the only way in.
     */
    private PressZone(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        super(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }
}
