/*
 * Builds GaiaFurnace zones through two factories that differ only in the access check and dirty
 * callback they give MachineZone.
 */
package com.dallalin.www.hnkinvention.tileentity.zonehandler;

import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;

/**
 * A zone of the GaiaFurnace machine; GaiaFurnaceTileEntity creates its zones and sets their sizes.
 */
public class GaiaFurnaceZone extends MachineZone {

    public static GaiaFurnaceZone createForTileEntity(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        // The predicate decides MachineZone's func_70300_a, and the runnable runs from its
        // func_70296_d, which follows changes to the stacks.
        return new GaiaFurnaceZone(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }

    public static GaiaFurnaceZone createForClientSideContainer(int size) {
        return new GaiaFurnaceZone(size, ANY_PLAYER, NO_NOTIFICATION);
    }

    /**
     * Private, so every zone comes from one of the two factories.
     */
    private GaiaFurnaceZone(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        super(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }
}
