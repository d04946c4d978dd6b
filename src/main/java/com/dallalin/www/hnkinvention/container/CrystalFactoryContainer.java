package com.dallalin.www.hnkinvention.container;

import com.dallalin.www.hnkinvention.network.IntArray.CrystalFactoryIntArray;
import com.dallalin.www.hnkinvention.tileentity.CrystalFactoryTileEntity;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.CrystalFactoryZone;
import com.dallalin.www.hnkinvention.utility.ContainerTypeRegistry;

import net.minecraft.entity.player.PlayerInventory;

/**
 * Container of the crystal factory, laid out for its 209x185 screen: the input in the gap JEI's
 * click areas leave at (80, 58), the output right of it, the fuel left of it.
 */
public class CrystalFactoryContainer extends MachineContainer {

    /**
     * Top row of the player's main inventory. The hotbar lands 58 pixels lower, at 161, inside the
     * 185-pixel-high screen.
     */
    private static final int PLAYER_INVENTORY_YPOS = 103;

    public CrystalFactoryContainer(int windowId, PlayerInventory playerInventory,
            CrystalFactoryZone inputZoneContents, CrystalFactoryZone outputZoneContents,
            CrystalFactoryZone fuelZoneContents, CrystalFactoryIntArray crystalFactoryData) {
        super(ContainerTypeRegistry.crystalFactoryContainer.get(), windowId, playerInventory,
                crystalFactoryData, PLAYER_INVENTORY_YPOS);
        // Zones must be added in the order input, output, fuel. Slot indexes follow it: input 36,
        // output 37, fuel 38. JEI's transfer handler expects the input at 36.
        addZone(inputZoneContents, CrystalFactoryTileEntity::isItemValidForInputSlot, 80, 58, 1);
        addZone(outputZoneContents, CrystalFactoryTileEntity::isItemValidForOutputSlot, 140, 58, 1);
        addZone(fuelZoneContents, CrystalFactoryTileEntity::isItemValidForFuelSlot, 30, 58, 1);
    }

    // CrystalFactoryIntArray: index 0 is progress, 1 is energy, 2 is fuel.
    public int getEnergy() {
        return machineData.func_221476_a(1);
    }

    public int getFuel() {
        return machineData.func_221476_a(2);
    }
}
