// Stand-in for net.minecraft.world.gen.feature.DecoratedFeatureConfig: only what the hnkinvention mod calls.
package net.minecraft.world.gen.feature;

import net.minecraft.world.gen.placement.ConfiguredPlacement;

/** A configured feature paired with the placement that decides where it runs. */
public class DecoratedFeatureConfig implements IFeatureConfig {
    public final ConfiguredFeature<?, ?> feature;
    public final ConfiguredPlacement<?> decorator;

    public DecoratedFeatureConfig(ConfiguredFeature<?, ?> feature, ConfiguredPlacement<?> decorator) {
        this.feature = feature;
        this.decorator = decorator;
    }
}
