/*
 * Defines a Nether structure that starts in a small share of candidate chunks and is made of a
 * single NetherMonitoringCenterPiece. The generator first asks func_225558_a_ whether a chunk may
 * hold it, then builds a Start through the returned factory, and that Start places the piece at
 * the chunk's corner.
 */
package com.dallalin.www.hnkinvention.structure;

import com.mojang.datafixers.Dynamic;
import com.dallalin.www.hnkinvention.structure.piece.NetherMonitoringCenterPiece;

import java.util.Random;
import java.util.function.Function;

import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraft.world.gen.feature.structure.StructureStart;
import net.minecraft.world.gen.feature.template.TemplateManager;

public class NetherMonitoringCenterStructure extends Structure<NoFeatureConfig> {
    public NetherMonitoringCenterStructure(Function<Dynamic<?>, ? extends NoFeatureConfig> configFactoryIn) {
        super(configFactoryIn);
    }

    @Override
    public boolean func_225558_a_(BiomeManager biomeManagerIn, ChunkGenerator<?> generatorIn, Random randIn, int chunkX, int chunkZ, Biome biomeIn) {
        // Passes for about 0.7% of candidate chunks, and only when the biome's class equals the
        // class of Biomes.field_76778_j, so the match is by class rather than by biome instance.
        if(randIn.nextFloat() < 0.007 && biomeIn.getClass() == Biomes.field_76778_j.getClass()) return true;
        return false;
    }

    @Override
    public IStartFactory func_214557_a() {
        return Start::new;
    }

    @Override
    public String func_143025_a() {
        return "nether_monitoring_center";
    }

    @Override
    public int func_202367_b() {
        return 3;
    }

    public static class Start extends StructureStart {
        public Start(Structure<?> structure, int chunkPosX, int chunkPosZ, MutableBoundingBox bounds, int references, long seed) {
            super(structure, chunkPosX, chunkPosZ, bounds, references, seed);
        }

        @Override
        public void func_214625_a(ChunkGenerator<?> generator, TemplateManager templateManagerIn, int chunkX, int chunkZ, Biome biomeIn) {
            // Chunk coordinates times 16 give the chunk's lowest block corner, e.g. chunkX 3 gives
            // x 48; the piece draws on the start's own random.
            this.field_75075_a.add(new NetherMonitoringCenterPiece(this.field_214631_d, chunkX * 16, chunkZ * 16));
            // Runs after the add so the start's bounds are recomputed from the piece it now holds.
            this.func_202500_a();
        }
    }
}
