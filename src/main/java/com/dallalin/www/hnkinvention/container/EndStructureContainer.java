package com.dallalin.www.hnkinvention.container;

import com.dallalin.www.hnkinvention.network.IntArray.EndStructureIntArray;
import com.dallalin.www.hnkinvention.tileentity.EndStructureTileEntity;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.EndStructureZone;
import com.dallalin.www.hnkinvention.utility.ContainerTypeRegistry;

import net.minecraft.entity.player.PlayerInventory;

/**
 * Container of the end structure, laid out for its 209x226 screen: the 4 inputs in a row in the
 * strip JEI's click areas leave at y 16, two rows of 9 outputs below.
 */
public class EndStructureContainer extends MachineContainer {

    /**
     * Leaves room for the two output rows at y 84 and 102. The hotbar lands at 144 + 58 = 202 of
     * the 226-pixel screen.
     */
    private static final int PLAYER_INVENTORY_YPOS = 144;

    public EndStructureContainer(int windowId, PlayerInventory playerInventory,
            EndStructureZone inputZoneContents, EndStructureZone outputZoneContents,
            EndStructureZone fuelZoneContents, EndStructureIntArray endStructureData) {
        super(ContainerTypeRegistry.endStructureContainer.get(), windowId, playerInventory,
                endStructureData, PLAYER_INVENTORY_YPOS);
        // Four columns put the inputs in one row at x 53, 71, 89 and 107. Added first, they take
        // slots 36 to 39.
        addZone(inputZoneContents, EndStructureTileEntity::isItemValidForInputSlot, 53, 16, 4);
        addZone(outputZoneContents, EndStructureTileEntity::isItemValidForOutputSlot, 8, 84, 9);
        addZone(fuelZoneContents, EndStructureTileEntity::isItemValidForFuelSlot, 160, 24, 1);
    }

    // EndStructureIntArray: indices 0-3 are the progress of each input slot, 4 is energy, 5 is fuel.
    public int getEnergy() {
        return machineData.func_221476_a(4);
    }

    public int getFuel() {
        return machineData.func_221476_a(5);
    }
}
