package com.dallalin.www.hnkinvention.container;

import com.dallalin.www.hnkinvention.network.IntArray.DawnFarmIntArray;
import com.dallalin.www.hnkinvention.tileentity.DawnFarmTileEntity;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.DawnFarmZone;
import com.dallalin.www.hnkinvention.utility.ContainerTypeRegistry;

import net.minecraft.entity.player.PlayerInventory;

/**
 * Container of the dawn farm, laid out for its 209x226 screen: the 2x2 inputs in the gap JEI's
 * click areas leave at (68, 12), two rows of 9 outputs below.
 */
public class DawnFarmContainer extends MachineContainer {

    /**
     * Set below the output grid, whose second row starts at 84 + 18 = 102. The hotbar then sits at
     * 144 + 58 = 202, within the 226-pixel screen.
     */
    private static final int PLAYER_INVENTORY_YPOS = 144;

    public DawnFarmContainer(int windowId, PlayerInventory playerInventory,
            DawnFarmZone inputZoneContents, DawnFarmZone outputZoneContents,
            DawnFarmZone fuelZoneContents, DawnFarmIntArray dawnFarmData) {
        super(ContainerTypeRegistry.dawnFarmContainer.get(), windowId, playerInventory,
                dawnFarmData, PLAYER_INVENTORY_YPOS);
        // Added first, so a 4-slot input zone takes slots 36 to 39. With 2 columns, slot i sits at
        // (71 + (i % 2) * 18, 15 + (i / 2) * 18).
        addZone(inputZoneContents, DawnFarmTileEntity::isItemValidForInputSlot, 71, 15, 2);
        addZone(outputZoneContents, DawnFarmTileEntity::isItemValidForOutputSlot, 8, 84, 9);
        addZone(fuelZoneContents, DawnFarmTileEntity::isItemValidForFuelSlot, 160, 24, 1);
    }

    // DawnFarmIntArray: indices 0-3 are the progress of each input slot, 4 is energy, 5 is fuel.
    public int getEnergy() {
        return machineData.func_221476_a(4);
    }

    public int getFuel() {
        return machineData.func_221476_a(5);
    }
}
