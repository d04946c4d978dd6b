package com.dallalin.www.hnkinvention.container;

import com.dallalin.www.hnkinvention.network.IntArray.DawnForestIntArray;
import com.dallalin.www.hnkinvention.tileentity.DawnForestTileEntity;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.DawnForestZone;
import com.dallalin.www.hnkinvention.utility.ContainerTypeRegistry;

import net.minecraft.entity.player.PlayerInventory;

/**
 * Container of the dawn forest, laid out for its 209x226 screen: the 2x2 inputs in the gap JEI's
 * click areas leave at (68, 12), two rows of 9 outputs below.
 */
public class DawnForestContainer extends MachineContainer {

    /**
     * Clears the two output rows that start at y 84 and 102. The hotbar lands at 144 + 58 = 202 of
     * the 226-pixel height.
     */
    private static final int PLAYER_INVENTORY_YPOS = 144;

    public DawnForestContainer(int windowId, PlayerInventory playerInventory,
            DawnForestZone inputZoneContents, DawnForestZone outputZoneContents,
            DawnForestZone fuelZoneContents, DawnForestIntArray dawnForestData) {
        super(ContainerTypeRegistry.dawnForestContainer.get(), windowId, playerInventory,
                dawnForestData, PLAYER_INVENTORY_YPOS);
        // Input must stay the first zone, so its slots are 36 to 39. Two columns give a 2x2 grid:
        // slot 3 sits at (71 + 18, 15 + 18).
        addZone(inputZoneContents, DawnForestTileEntity::isItemValidForInputSlot, 71, 15, 2);
        addZone(outputZoneContents, DawnForestTileEntity::isItemValidForOutputSlot, 8, 84, 9);
        addZone(fuelZoneContents, DawnForestTileEntity::isItemValidForFuelSlot, 160, 24, 1);
    }

    // DawnForestIntArray: indices 0-3 are the progress of each input slot, 4 is energy, 5 is fuel.
    public int getEnergy() {
        return machineData.func_221476_a(4);
    }

    public int getFuel() {
        return machineData.func_221476_a(5);
    }
}
