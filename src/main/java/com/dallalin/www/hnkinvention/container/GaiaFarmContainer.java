package com.dallalin.www.hnkinvention.container;

import com.dallalin.www.hnkinvention.network.IntArray.GaiaFarmIntArray;
import com.dallalin.www.hnkinvention.tileentity.GaiaFarmTileEntity;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.GaiaFarmZone;
import com.dallalin.www.hnkinvention.utility.ContainerTypeRegistry;

import net.minecraft.entity.player.PlayerInventory;

/**
 * Container of the gaia farm, laid out for its 209x226 screen: the 2x2 inputs in the gap JEI's
 * click areas leave at (72, 20), two rows of 9 outputs below.
 */
public class GaiaFarmContainer extends MachineContainer {

    /**
     * Below the two output rows at y 84 and 102. The hotbar comes out at 144 + 58 = 202 of the
     * 226-pixel height.
     */
    private static final int PLAYER_INVENTORY_YPOS = 144;

    public GaiaFarmContainer(int windowId, PlayerInventory playerInventory,
            GaiaFarmZone inputZoneContents, GaiaFarmZone outputZoneContents,
            GaiaFarmZone fuelZoneContents, GaiaFarmIntArray gaiaFarmData) {
        super(ContainerTypeRegistry.gaiaFarmContainer.get(), windowId, playerInventory,
                gaiaFarmData, PLAYER_INVENTORY_YPOS);
        // The input zone, added first, takes slots 36 to 39. It is a 2x2 grid from (71, 19): slot
        // 3 sits at (89, 37).
        addZone(inputZoneContents, GaiaFarmTileEntity::isItemValidForInputSlot, 71, 19, 2);
        addZone(outputZoneContents, GaiaFarmTileEntity::isItemValidForOutputSlot, 8, 84, 9);
        addZone(fuelZoneContents, GaiaFarmTileEntity::isItemValidForFuelSlot, 160, 24, 1);
    }

    // GaiaFarmIntArray: indices 0-3 are the progress of each input slot, 4 is energy, 5 is fuel.
    public int getEnergy() {
        return machineData.func_221476_a(4);
    }

    public int getFuel() {
        return machineData.func_221476_a(5);
    }
}
