package com.dallalin.www.hnkinvention.container;

import com.dallalin.www.hnkinvention.network.IntArray.GaiaFisheryIntArray;
import com.dallalin.www.hnkinvention.tileentity.GaiaFisheryTileEntity;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.GaiaFisheryZone;
import com.dallalin.www.hnkinvention.utility.ContainerTypeRegistry;

import net.minecraft.entity.player.PlayerInventory;

/**
 * Container of the gaia fishery, laid out for its 209x185 screen: the input at (80, 58) and the
 * fuel left of it; the catch is dropped above the block, so there is no output.
 */
public class GaiaFisheryContainer extends MachineContainer {

    /**
     * Main inventory at y 103. The hotbar lands at 103 + 58 = 161 of the 185-pixel screen.
     */
    private static final int PLAYER_INVENTORY_YPOS = 103;

    public GaiaFisheryContainer(int windowId, PlayerInventory playerInventory,
            GaiaFisheryZone inputZoneContents, GaiaFisheryZone fuelZoneContents,
            GaiaFisheryIntArray gaiaFisheryData) {
        super(ContainerTypeRegistry.gaiaFisheryContainer.get(), windowId, playerInventory,
                gaiaFisheryData, PLAYER_INVENTORY_YPOS);
        // There is no output zone, so the fuel zone directly follows the input. The input is slot
        // 36 and the fuel is slot 37.
        addZone(inputZoneContents, GaiaFisheryTileEntity::isItemValidForInputSlot, 80, 58, 1);
        addZone(fuelZoneContents, GaiaFisheryTileEntity::isItemValidForFuelSlot, 30, 58, 1);
    }

    // GaiaFisheryIntArray: index 0 is progress, 1 is energy, 2 is fuel.
    public int getEnergy() {
        return machineData.func_221476_a(1);
    }

    public int getFuel() {
        return machineData.func_221476_a(2);
    }
}
