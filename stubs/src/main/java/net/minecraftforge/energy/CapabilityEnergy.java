// Stand-in for net.minecraftforge.energy.CapabilityEnergy: only what the hnkinvention mod calls.
package net.minecraftforge.energy;

import net.minecraftforge.common.capabilities.Capability;

public class CapabilityEnergy {
    /**
     * The key is created directly here; Forge fills it through capability injection.
     */
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>();
}
