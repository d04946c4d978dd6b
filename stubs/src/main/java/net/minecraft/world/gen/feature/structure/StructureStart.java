// Stand-in for net.minecraft.world.gen.feature.structure.StructureStart: only what the hnkinvention mod calls.
package net.minecraft.world.gen.feature.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.template.TemplateManager;

public abstract class StructureStart {
    protected final List<StructurePiece> field_75075_a = new ArrayList<>();
    protected final SharedSeedRandom field_214631_d;
    private final Structure<?> structure;

    /**
     * The bounds and references are dropped here, while the game's StructureStart keeps both.
     */
    public StructureStart(Structure<?> structure, int chunkX, int chunkZ, MutableBoundingBox bounds, int references, long seed) {
        this.structure = structure;
        // The stand-in's own seed mix: the world seed and the chunk coordinates folded in with an odd prime.
        this.field_214631_d = new SharedSeedRandom(((seed * 998244353L + chunkX) * 998244353L + chunkZ) * 998244353L);
    }

    /** Creates the structure's pieces. */
    public abstract void func_214625_a(ChunkGenerator<?> generator, TemplateManager templates, int chunkX, int chunkZ, Biome biome);

    /** recalculateStructureSize: the stand-in keeps no bounds, so there is nothing to recompute. */
    protected void func_202500_a() {
    }

    public List<StructurePiece> getComponents() {
        return field_75075_a;
    }

    public Structure<?> getStructure() {
        return structure;
    }
}
