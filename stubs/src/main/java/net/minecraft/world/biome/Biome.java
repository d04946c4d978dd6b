// Stand-in for net.minecraft.world.biome.Biome: only what the hnkinvention mod calls.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** Holds the structures that may start in it. */
public abstract class Biome extends ForgeRegistryEntry<Biome> {
    private final String name;
    private final List<Structure<?>> structures = new ArrayList<>();

    protected Biome(String name) {
        this.name = name;
    }

    /**
     * Drops the config the game stores alongside.
     */
    public <C extends IFeatureConfig> void func_226711_a_(ConfiguredFeature<C, ? extends Structure<C>> structure) {
        if (!structures.contains(structure.feature)) structures.add(structure.feature);
    }

    /**
     * Empty, so features are dropped; the game keeps them per stage.
     */
    public void func_203611_a(GenerationStage.Decoration stage, ConfiguredFeature<?, ?> feature) {
    }

    public List<Structure<?>> getStructures() {
        return new ArrayList<>(structures);
    }

    public boolean hasStructure(Structure<?> structure) {
        return structures.contains(structure);
    }

    @Override
    public String toString() {
        return name;
    }
}
