package com.dallalin.www.hnkinvention.container;

import com.dallalin.www.hnkinvention.network.IntArray.PressIntArray;
import com.dallalin.www.hnkinvention.tileentity.PressTileEntity;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.PressZone;
import com.dallalin.www.hnkinvention.utility.ContainerTypeRegistry;

import net.minecraft.entity.player.PlayerInventory;

/**
 * Container of the press, laid out for its 192x124 screen: the input in the gap JEI's click areas
 * leave at (27, 8), the output right of the progress arrow.
 */
public class PressContainer extends MachineContainer {

    private static final int PLAYER_INVENTORY_YPOS = 42;

    public PressContainer(int windowId, PlayerInventory playerInventory,
            PressZone inputZoneContents, PressZone outputZoneContents,
            PressIntArray pressData) {
        super(ContainerTypeRegistry.pressContainer.get(), windowId, playerInventory,
                pressData, PLAYER_INVENTORY_YPOS);
        addZone(inputZoneContents, PressTileEntity::isItemValidForInputSlot, 27, 8, 1);
        addZone(outputZoneContents, PressTileEntity::isItemValidForOutputSlot, 98, 8, 1);
    }

    // PressIntArray: index 0 is progress, 1 is energy.
    public int getEnergy() {
        return machineData.func_221476_a(1);
    }

    public int getBeingProcessedTime() {
        return machineData.func_221476_a(0);
    }
}
