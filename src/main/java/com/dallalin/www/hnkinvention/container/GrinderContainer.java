package com.dallalin.www.hnkinvention.container;

import com.dallalin.www.hnkinvention.network.IntArray.GrinderIntArray;
import com.dallalin.www.hnkinvention.tileentity.GrinderTileEntity;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.GrinderZone;
import com.dallalin.www.hnkinvention.utility.ContainerTypeRegistry;

import net.minecraft.entity.player.PlayerInventory;

/**
 * Container of the grinder, laid out for its 192x124 screen: the input in the gap JEI's click
 * areas leave at (27, 8), the two outputs right of the progress arrow.
 */
public class GrinderContainer extends MachineContainer {

    /**
     * The short screen puts the main inventory at y 42. The hotbar then lands at 42 + 58 = 100 of
     * 124 pixels.
     */
    private static final int PLAYER_INVENTORY_YPOS = 42;

    public GrinderContainer(int windowId, PlayerInventory playerInventory,
            GrinderZone inputZoneContents, GrinderZone outputZoneContents,
            GrinderIntArray grinderData) {
        super(ContainerTypeRegistry.grinderContainer.get(), windowId, playerInventory,
                grinderData, PLAYER_INVENTORY_YPOS);
        addZone(inputZoneContents, GrinderTileEntity::isItemValidForInputSlot, 27, 8, 1);
        // Two columns put the outputs side by side at x 98 and 116. They take slots 37 and 38,
        // after the single input at 36.
        addZone(outputZoneContents, GrinderTileEntity::isItemValidForOutputSlot, 98, 8, 2);
    }

    // GrinderIntArray: index 0 is progress, 1 is energy.
    public int getEnergy() {
        return machineData.func_221476_a(1);
    }

    public int getBeingProcessedTime() {
        return machineData.func_221476_a(0);
    }
}
