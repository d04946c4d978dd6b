// Stand-in for net.minecraft.world.gen.feature.DecoratedFeatureConfig: only what the hnkinvention mod calls.
package net.minecraft.world.gen.feature;

/** A configured feature paired with the placement that decides where it runs. */
public class DecoratedFeatureConfig implements IFeatureConfig {
}
