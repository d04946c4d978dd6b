// Stand-in for net.minecraftforge.items.CapabilityItemHandler: only what the hnkinvention mod calls.
package net.minecraftforge.items;

import net.minecraftforge.common.capabilities.Capability;

public class CapabilityItemHandler {
    /**
     * Set from the start here; Forge injects it, and it is null until then.
     */
    public static final Capability<IItemHandler> ITEM_HANDLER_CAPABILITY = new Capability<>();
}
