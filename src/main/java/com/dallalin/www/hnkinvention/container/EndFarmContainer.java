package com.dallalin.www.hnkinvention.container;

import com.dallalin.www.hnkinvention.network.IntArray.EndFarmIntArray;
import com.dallalin.www.hnkinvention.tileentity.EndFarmTileEntity;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.EndFarmZone;
import com.dallalin.www.hnkinvention.utility.ContainerTypeRegistry;

import net.minecraft.entity.player.PlayerInventory;

/**
 * Container of the end farm, laid out for its 209x226 screen: the 2x2 inputs in the gap JEI's
 * click areas leave at (72, 16), two rows of 9 outputs below.
 */
public class EndFarmContainer extends MachineContainer {

    /**
     * Below the output rows at y 84 and 102. The hotbar sits at 144 + 58 = 202 of the 226-pixel
     * height.
     */
    private static final int PLAYER_INVENTORY_YPOS = 144;

    public EndFarmContainer(int windowId, PlayerInventory playerInventory,
            EndFarmZone inputZoneContents, EndFarmZone outputZoneContents,
            EndFarmZone fuelZoneContents, EndFarmIntArray endFarmData) {
        super(ContainerTypeRegistry.endFarmContainer.get(), windowId, playerInventory,
                endFarmData, PLAYER_INVENTORY_YPOS);
        // First zone, so a 4-slot input takes slots 36 to 39. It is laid out 2x2 from (71, 15) in
        // 18-pixel steps.
        addZone(inputZoneContents, EndFarmTileEntity::isItemValidForInputSlot, 71, 15, 2);
        addZone(outputZoneContents, EndFarmTileEntity::isItemValidForOutputSlot, 8, 84, 9);
        addZone(fuelZoneContents, EndFarmTileEntity::isItemValidForFuelSlot, 160, 24, 1);
    }

    // EndFarmIntArray: indices 0-3 are the progress of each input slot, 4 is energy, 5 is fuel.
    public int getEnergy() {
        return machineData.func_221476_a(4);
    }

    public int getFuel() {
        return machineData.func_221476_a(5);
    }
}
