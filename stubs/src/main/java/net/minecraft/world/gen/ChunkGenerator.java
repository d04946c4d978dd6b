// Stand-in for net.minecraft.world.gen.ChunkGenerator: only what the hnkinvention mod calls.
package net.minecraft.world.gen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraft.world.gen.feature.structure.StructurePiece;
import net.minecraft.world.gen.feature.structure.StructureStart;
import net.minecraft.world.gen.feature.template.TemplateManager;

/** Stand-in form: runs the structure step of chunk generation for one chunk of one biome. */
public class ChunkGenerator<C> {
    private final IWorld world;
    private final long seed;

    public ChunkGenerator(IWorld world, long seed) {
        this.world = world;
        this.seed = seed;
    }

    /**
     * For each structure of the biome: asks it whether it starts in this chunk, and if so creates the start, its
     * pieces, and lets every piece place its blocks within its whole box. Returns the starts made.
     */
    public List<StructureStart> generateStructures(int chunkX, int chunkZ, Biome biome) {
        List<StructureStart> starts = new ArrayList<>();
        for (Structure<?> structure : biome.getStructures()) {
            String name = structure.func_143025_a();
            // The stand-in's own seed mix: world seed, chunk and structure name folded in with an odd prime.
            long mixed = (((seed * 1000003L + chunkX) * 1000003L + chunkZ) * 1000003L + (name == null ? 0 : name.hashCode())) * 1000003L;
            Random rand = new Random(mixed);
            if (!structure.func_225558_a_(new BiomeManager(), this, rand, chunkX, chunkZ, biome)) continue;
            StructureStart start = structure.func_214557_a().create(structure, chunkX, chunkZ, MutableBoundingBox.getNewBoundingBox(), 0, seed);
            start.func_214625_a(this, new TemplateManager(), chunkX, chunkZ, biome);
            for (StructurePiece piece : start.getComponents()) {
                // Each piece builds in its whole box; the game passes only the part in the chunk
                // being generated.
                piece.func_225577_a_(world, this, rand, piece.getBoundingBox(), new ChunkPos(chunkX, chunkZ));
            }
            starts.add(start);
        }
        return starts;
    }
}
