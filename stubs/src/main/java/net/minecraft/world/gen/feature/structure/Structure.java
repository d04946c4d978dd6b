// Stand-in for net.minecraft.world.gen.feature.structure.Structure: only what the hnkinvention mod calls.
package net.minecraft.world.gen.feature.structure;

import java.util.Random;
import java.util.function.Function;

import com.mojang.datafixers.Dynamic;

import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.IFeatureConfig;

public abstract class Structure<C extends IFeatureConfig> extends Feature<C> {
    public Structure(Function<Dynamic<?>, ? extends C> configFactory) {
        super(configFactory);
    }

    /** Whether a start may be placed in this chunk. */
    public abstract boolean func_225558_a_(BiomeManager biomes, ChunkGenerator<?> generator, Random rand, int chunkX, int chunkZ, Biome biome);

    public abstract IStartFactory func_214557_a();

    public abstract String func_143025_a();

    public abstract int func_202367_b();

    @FunctionalInterface
    public interface IStartFactory {
        StructureStart create(Structure<?> structure, int chunkX, int chunkZ, MutableBoundingBox bounds, int references, long seed);
    }
}
