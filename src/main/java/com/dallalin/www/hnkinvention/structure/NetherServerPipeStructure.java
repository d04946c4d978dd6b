/*
 * Defines a rare Nether structure made of a single NetherServerPipePiece. The chunk test in
 * func_225558_a_ gates where it may start, the factory creates a Start, and the Start adds the
 * piece at the chunk's block corner before recomputing its bounds.
 */
package com.dallalin.www.hnkinvention.structure;

import com.mojang.datafixers.Dynamic;
import com.dallalin.www.hnkinvention.structure.piece.NetherServerPipePiece;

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

public class NetherServerPipeStructure extends Structure<NoFeatureConfig> {
    public NetherServerPipeStructure(Function<Dynamic<?>, ? extends NoFeatureConfig> configFactoryIn) {
        super(configFactoryIn);
    }

    @Override
    public boolean func_225558_a_(BiomeManager biomeManagerIn, ChunkGenerator<?> generatorIn, Random randIn, int chunkX, int chunkZ, Biome biomeIn) {
        // About 0.2% of candidate chunks pass, i.e. one in 500, and only where the biome's class
        // matches that of Biomes.field_76778_j rather than the exact instance.
        if(randIn.nextFloat() < 0.002 && biomeIn.getClass() == Biomes.field_76778_j.getClass()) return true;
        return false;
    }

    @Override
    public IStartFactory func_214557_a() {
        return Start::new;
    }

    @Override
    public String func_143025_a() {
        // The name reported for this structure is "archive_server_pipe", which differs from the
        // class name.
        return "archive_server_pipe";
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
            // Chunk coordinates times 16 give block coordinates, e.g. chunkX 5 gives x 80; the
            // piece draws on the start's random.
            this.field_75075_a.add(new NetherServerPipePiece(this.field_214631_d, chunkX * 16, chunkZ * 16));
            // Runs after the add so the bounds cover the piece.
            this.func_202500_a();
        }
    }
}
