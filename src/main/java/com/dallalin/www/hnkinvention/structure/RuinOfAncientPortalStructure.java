/*
 * Defines a Nether structure made of a single NetherPortalRuinPiece. func_225558_a_ decides per
 * chunk whether a start may appear, the factory builds a Start, and the Start places the piece at
 * the chunk's lowest block corner, then recomputes its bounds from it.
 */
package com.dallalin.www.hnkinvention.structure;

import com.mojang.datafixers.Dynamic;
import com.dallalin.www.hnkinvention.structure.piece.NetherPortalRuinPiece;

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

public class RuinOfAncientPortalStructure extends Structure<NoFeatureConfig> {
    public RuinOfAncientPortalStructure(Function<Dynamic<?>, ? extends NoFeatureConfig> configFactoryIn) {
        super(configFactoryIn);
    }

    @Override
    public boolean func_225558_a_(BiomeManager biomeManagerIn, ChunkGenerator<?> generatorIn, Random randIn, int chunkX, int chunkZ, Biome biomeIn) {
        // Roughly 6 in 1000 candidate chunks pass, and only when the biome's class equals the
        // class of Biomes.field_76778_j; instances of any biome with that class qualify.
        if(randIn.nextFloat() < 0.006 && biomeIn.getClass() == Biomes.field_76778_j.getClass()) return true;
        return false;
    }

    @Override
    public IStartFactory func_214557_a() {
        return Start::new;
    }

    @Override
    public String func_143025_a() {
        return "ruin_of_ancient_portal";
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
            // Chunk coordinates become block coordinates by multiplying by 16, e.g. chunkZ 4 gives
            // z 64; the piece uses the start's random.
            this.field_75075_a.add(new NetherPortalRuinPiece(this.field_214631_d, chunkX * 16, chunkZ * 16));
            // Follows the add so the recomputed bounds include the piece.
            this.func_202500_a();
        }
    }
}
