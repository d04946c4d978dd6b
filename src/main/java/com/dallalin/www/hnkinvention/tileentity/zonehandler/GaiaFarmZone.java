/*
 * Builds GaiaFarm zones through two factories that differ only in the access check and dirty
 * callback they hand to MachineZone.
 */
package com.dallalin.www.hnkinvention.tileentity.zonehandler;

import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;

/**
 * A zone of the GaiaFarm machine; GaiaFarmTileEntity creates its zones and sets their sizes.
 */
public class GaiaFarmZone extends MachineZone {

    public static GaiaFarmZone createForTileEntity(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        // The predicate answers MachineZone's func_70300_a, and the runnable runs from its
        // func_70296_d, which MachineZone calls after changing its stacks.
        return new GaiaFarmZone(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }

    public static GaiaFarmZone createForClientSideContainer(int size) {
        return new GaiaFarmZone(size, ANY_PLAYER, NO_NOTIFICATION);
    }

    /**
     * Private, so a zone can only be made through the two factories.
     */
    private GaiaFarmZone(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        super(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }
}
