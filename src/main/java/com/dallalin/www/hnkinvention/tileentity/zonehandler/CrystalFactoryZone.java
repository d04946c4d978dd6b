/*
 * Item zone of the crystal factory, built only through two factories that differ in the player
 * check and change callback they hand to MachineZone.
 */
package com.dallalin.www.hnkinvention.tileentity.zonehandler;

import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;

/**
 * A zone of the CrystalFactory machine; CrystalFactoryTileEntity creates its zones and sets their sizes.
 */
public class CrystalFactoryZone extends MachineZone {

    /**
     * Server-side factory: the tile entity's own access predicate and dirty callback go unchanged
     * to MachineZone.
     */
    public static CrystalFactoryZone createForTileEntity(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        return new CrystalFactoryZone(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }

    /**
     * The client container has no tile entity, so this passes ANY_PLAYER and NO_NOTIFICATION; size
     * must equal the server zone's, since MachineContainer adds one slot per stack.
     */
    public static CrystalFactoryZone createForClientSideContainer(int size) {
        return new CrystalFactoryZone(size, ANY_PLAYER, NO_NOTIFICATION);
    }

    private CrystalFactoryZone(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        super(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }
}
