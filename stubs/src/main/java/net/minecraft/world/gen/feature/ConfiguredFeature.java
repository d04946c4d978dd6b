// Stand-in for net.minecraft.world.gen.feature.ConfiguredFeature: only what the hnkinvention mod calls.
package net.minecraft.world.gen.feature;

import net.minecraft.world.gen.placement.ConfiguredPlacement;

public class ConfiguredFeature<FC extends IFeatureConfig, F extends Feature<FC>> {
    public final F feature;

    public ConfiguredFeature(F feature) {
        this.feature = feature;
    }

    /**
     * Drops feature and placement, which the game keeps.
     */
    public ConfiguredFeature<DecoratedFeatureConfig, ?> func_227228_a_(ConfiguredPlacement<?> placement) {
        return new ConfiguredFeature<>(Feature.DECORATED);
    }
}
