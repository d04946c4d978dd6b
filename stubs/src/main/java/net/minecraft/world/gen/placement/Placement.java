// Stand-in for net.minecraft.world.gen.placement.Placement: only what the hnkinvention mod calls.
package net.minecraft.world.gen.placement;

public class Placement<DC extends IPlacementConfig> {
    /** Runs the feature once at the chunk origin. */
    public static final Placement<NoPlacementConfig> field_215022_h = new Placement<>();

    /**
     * The config is ignored here, while the game's ConfiguredPlacement keeps the placement and
     * config.
     */
    public ConfiguredPlacement<DC> func_227446_a_(DC config) {
        return new ConfiguredPlacement<>();
    }
}
