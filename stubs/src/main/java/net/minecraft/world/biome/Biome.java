// Stand-in for net.minecraft.world.biome.Biome: only what the hnkinvention mod calls.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** Holds the structures that may start in it and the features of each generation stage. */
public abstract class Biome extends ForgeRegistryEntry<Biome> {
    private final String name;
    private final List<Structure<?>> structures = new ArrayList<>();
    private final Map<GenerationStage.Decoration, List<ConfiguredFeature<?, ?>>> features = new EnumMap<>(GenerationStage.Decoration.class);

    protected Biome(String name) {
        this.name = name;
    }

    public <C extends IFeatureConfig> void func_226711_a_(ConfiguredFeature<C, ? extends Structure<C>> structure) {
        if (!structures.contains(structure.feature)) structures.add(structure.feature);
    }

    public void func_203611_a(GenerationStage.Decoration stage, ConfiguredFeature<?, ?> feature) {
        features.computeIfAbsent(stage, s -> new ArrayList<>()).add(feature);
    }

    public List<Structure<?>> getStructures() {
        return new ArrayList<>(structures);
    }

    public boolean hasStructure(Structure<?> structure) {
        return structures.contains(structure);
    }

    public List<ConfiguredFeature<?, ?>> getFeatures(GenerationStage.Decoration stage) {
        return new ArrayList<>(features.getOrDefault(stage, new ArrayList<>()));
    }

    @Override
    public String toString() {
        return name;
    }
}
