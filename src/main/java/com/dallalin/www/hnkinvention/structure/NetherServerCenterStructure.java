/*
 * Defines a Nether structure that starts in a small share of candidate chunks and is made of a
 * single NetherServerCenterPiece. The generator checks each chunk with func_225558_a_, then builds
 * a Start through the factory, and the Start places the piece at that chunk's lowest block corner.
 */
package com.dallalin.www.hnkinvention.structure;

import com.mojang.datafixers.Dynamic;
import com.dallalin.www.hnkinvention.structure.piece.NetherServerCenterPiece;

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

public class NetherServerCenterStructure extends Structure<NoFeatureConfig> {
    public NetherServerCenterStructure(Function<Dynamic<?>, ? extends NoFeatureConfig> configFactoryIn) {
        super(configFactoryIn);
    }

    @Override
    public boolean func_225558_a_(BiomeManager biomeManagerIn, ChunkGenerator<?> generatorIn, Random randIn, int chunkX, int chunkZ, Biome biomeIn) {
        // Roughly 1 in 100 candidate chunks pass, and only if the biome has the same class as
        // Biomes.field_76778_j; the comparison is on classes, not biome instances.
        if(randIn.nextFloat() < 0.01 && biomeIn.getClass() == Biomes.field_76778_j.getClass()) return true;
        return false;
    }

    @Override
    public IStartFactory func_214557_a() {
        return Start::new;
    }

    @Override
    public String func_143025_a() {
        return "nether_server_center";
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
            // Multiplying by 16 turns chunk coordinates into block coordinates, e.g. chunkZ -2
            // gives z -32; the piece uses the start's random.
            this.field_75075_a.add(new NetherServerCenterPiece(this.field_214631_d, chunkX * 16, chunkZ * 16));
            // Comes after the add so the start's bounds are recomputed from the added piece.
            this.func_202500_a();
        }
    }
}
