// Stand-in for net.minecraft.world.gen.placement.ConfiguredPlacement: only what the hnkinvention mod calls.
package net.minecraft.world.gen.placement;

public class ConfiguredPlacement<DC extends IPlacementConfig> {
}
