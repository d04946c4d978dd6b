/*
 * Item zone of the dawn farm, made only through two factories that choose the player check and
 * change callback given to MachineZone.
 */
package com.dallalin.www.hnkinvention.tileentity.zonehandler;

import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;

/**
 * A zone of the DawnFarm machine; DawnFarmTileEntity creates its zones and sets their sizes.
 */
public class DawnFarmZone extends MachineZone {

    /**
     * Used by the tile entity, which supplies its own predicate and Runnable; both go unchanged to
     * MachineZone.
     */
    public static DawnFarmZone createForTileEntity(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        return new DawnFarmZone(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }

    /**
     * Client copy: ANY_PLAYER and NO_NOTIFICATION replace the tile entity's lambdas, and size must
     * match the server zone so the container gets the same slot count.
     */
    public static DawnFarmZone createForClientSideContainer(int size) {
        return new DawnFarmZone(size, ANY_PLAYER, NO_NOTIFICATION);
    }

    private DawnFarmZone(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        super(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }
}
