/*
 * Item zone of the end farm, built only via two factories that set the player check and change
 * callback MachineZone holds.
 */
package com.dallalin.www.hnkinvention.tileentity.zonehandler;

import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;

/**
 * A zone of the EndFarm machine; EndFarmTileEntity creates its zones and sets their sizes.
 */
public class EndFarmZone extends MachineZone {

    /**
     * Server side: the tile entity's access predicate and dirty callback are forwarded to
     * MachineZone as they are.
     */
    public static EndFarmZone createForTileEntity(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        return new EndFarmZone(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }

    /**
     * For the client container: ANY_PLAYER and NO_NOTIFICATION fill both lambdas, and size must
     * equal the server zone's so the slot counts match.
     */
    public static EndFarmZone createForClientSideContainer(int size) {
        return new EndFarmZone(size, ANY_PLAYER, NO_NOTIFICATION);
    }

    private EndFarmZone(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        super(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }
}
