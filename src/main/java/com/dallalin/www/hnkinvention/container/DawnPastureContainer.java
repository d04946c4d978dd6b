package com.dallalin.www.hnkinvention.container;

import com.dallalin.www.hnkinvention.network.IntArray.DawnPastureIntArray;
import com.dallalin.www.hnkinvention.tileentity.DawnPastureTileEntity;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.DawnPastureZone;
import com.dallalin.www.hnkinvention.utility.ContainerTypeRegistry;

import net.minecraft.entity.player.PlayerInventory;

/**
 * Container of the dawn pasture, laid out for its 209x226 screen: the 2x2 inputs in the gap JEI's
 * click areas leave at (68, 12), two rows of 9 outputs below.
 */
public class DawnPastureContainer extends MachineContainer {

    /**
     * Below the two output rows at y 84 and 102. The hotbar ends up at 144 + 58 = 202, inside the
     * 226-pixel screen.
     */
    private static final int PLAYER_INVENTORY_YPOS = 144;

    public DawnPastureContainer(int windowId, PlayerInventory playerInventory,
            DawnPastureZone inputZoneContents, DawnPastureZone outputZoneContents,
            DawnPastureZone fuelZoneContents, DawnPastureIntArray dawnPastureData) {
        super(ContainerTypeRegistry.dawnPastureContainer.get(), windowId, playerInventory,
                dawnPastureData, PLAYER_INVENTORY_YPOS);
        // The input zone comes first, giving it slots 36 to 39. Two columns make a 2x2 grid, with
        // slot 2 at (71, 15 + 18).
        addZone(inputZoneContents, DawnPastureTileEntity::isItemValidForInputSlot, 71, 15, 2);
        addZone(outputZoneContents, DawnPastureTileEntity::isItemValidForOutputSlot, 8, 84, 9);
        addZone(fuelZoneContents, DawnPastureTileEntity::isItemValidForFuelSlot, 160, 24, 1);
    }

    // DawnPastureIntArray: indices 0-3 are the progress of each input slot, 4 is energy, 5 is fuel.
    public int getEnergy() {
        return machineData.func_221476_a(4);
    }

    public int getFuel() {
        return machineData.func_221476_a(5);
    }
}
