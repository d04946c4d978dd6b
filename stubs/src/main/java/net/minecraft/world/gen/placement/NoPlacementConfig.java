// Stand-in for net.minecraft.world.gen.placement.NoPlacementConfig: only what the hnkinvention mod calls.
package net.minecraft.world.gen.placement;

public class NoPlacementConfig implements IPlacementConfig {
}
