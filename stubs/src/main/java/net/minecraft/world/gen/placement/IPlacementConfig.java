// Stand-in for net.minecraft.world.gen.placement.IPlacementConfig: only what the hnkinvention mod calls.
package net.minecraft.world.gen.placement;

public interface IPlacementConfig {
    NoPlacementConfig field_202468_e = new NoPlacementConfig();
}
