// Stand-in for net.minecraft.world.gen.feature.Feature: only what the hnkinvention mod calls.
package net.minecraft.world.gen.feature;

import java.util.function.Function;

import com.mojang.datafixers.Dynamic;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Feature<FC extends IFeatureConfig> extends ForgeRegistryEntry<Feature<?>> {
    /** The feature that runs a decorated (placed) feature. */
    public static final Feature<DecoratedFeatureConfig> DECORATED = new Feature<>(dynamic -> null);

    /** The config reader is what saved worlds use; the stand-in never reads configs, so it is not kept. */
    public Feature(Function<Dynamic<?>, ? extends FC> configFactory) {
    }

    public ConfiguredFeature<FC, ?> func_225566_b_(FC config) {
        // Ignores the config, which the game keeps.
        return new ConfiguredFeature<>(this);
    }
}
