/*
 * Item zone of the end structure, made only through two factories that decide which player check
 * and change callback go to MachineZone.
 */
package com.dallalin.www.hnkinvention.tileentity.zonehandler;

import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;

/**
 * A zone of the EndStructure machine; EndStructureTileEntity creates its zones and sets their sizes.
 */
public class EndStructureZone extends MachineZone {

    /**
     * The tile entity supplies its own predicate and Runnable here; MachineZone receives both
     * unchanged.
     */
    public static EndStructureZone createForTileEntity(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        return new EndStructureZone(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }

    /**
     * Client copy without a tile entity: ANY_PLAYER and NO_NOTIFICATION are used, and size must
     * equal the server zone's because MachineContainer adds one slot per stack and the two sides
     * match slots by index.
     */
    public static EndStructureZone createForClientSideContainer(int size) {
        return new EndStructureZone(size, ANY_PLAYER, NO_NOTIFICATION);
    }

    private EndStructureZone(int size,
            Predicate<PlayerEntity> canPlayerAccessInventoryLambda, Runnable markDirtyNotificationLambda) {
        super(size, canPlayerAccessInventoryLambda, markDirtyNotificationLambda);
    }
}
