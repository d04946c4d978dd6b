// Stand-in for net.minecraft.world.gen.feature.IFeatureConfig: only what the hnkinvention mod calls.
package net.minecraft.world.gen.feature;

public interface IFeatureConfig {
    NoFeatureConfig field_202429_e = new NoFeatureConfig();
}
