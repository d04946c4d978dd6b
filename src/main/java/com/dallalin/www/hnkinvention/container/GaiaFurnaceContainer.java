package com.dallalin.www.hnkinvention.container;

import com.dallalin.www.hnkinvention.network.IntArray.GaiaFurnaceIntArray;
import com.dallalin.www.hnkinvention.tileentity.GaiaFurnaceTileEntity;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.GaiaFurnaceZone;
import com.dallalin.www.hnkinvention.utility.ContainerTypeRegistry;

import net.minecraft.entity.player.PlayerInventory;

/**
 * Container of the gaia furnace, laid out for its 209x185 screen: the input in the gap JEI's click
 * areas leave at (80, 58), the output right of it, the fuel left of it.
 */
public class GaiaFurnaceContainer extends MachineContainer {

    /**
     * Main inventory top row. The hotbar sits at 103 + 58 = 161 inside the 185-pixel height.
     */
    private static final int PLAYER_INVENTORY_YPOS = 103;

    public GaiaFurnaceContainer(int windowId, PlayerInventory playerInventory,
            GaiaFurnaceZone inputZoneContents, GaiaFurnaceZone outputZoneContents,
            GaiaFurnaceZone fuelZoneContents, GaiaFurnaceIntArray gaiaFurnaceData) {
        super(ContainerTypeRegistry.gaiaFurnaceContainer.get(), windowId, playerInventory,
                gaiaFurnaceData, PLAYER_INVENTORY_YPOS);
        // The order input, output, fuel fixes the slot indexes at 36, 37 and 38. JEI's transfer
        // handler relies on the input being 36.
        addZone(inputZoneContents, GaiaFurnaceTileEntity::isItemValidForInputSlot, 80, 58, 1);
        addZone(outputZoneContents, GaiaFurnaceTileEntity::isItemValidForOutputSlot, 140, 58, 1);
        addZone(fuelZoneContents, GaiaFurnaceTileEntity::isItemValidForFuelSlot, 30, 58, 1);
    }

    // GaiaFurnaceIntArray: index 0 is progress, 1 is energy, 2 is fuel.
    public int getEnergy() {
        return machineData.func_221476_a(1);
    }

    public int getFuel() {
        return machineData.func_221476_a(2);
    }
}
