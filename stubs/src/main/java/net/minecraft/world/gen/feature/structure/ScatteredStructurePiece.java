// Stand-in for net.minecraft.world.gen.feature.structure.ScatteredStructurePiece: only what the hnkinvention mod calls.
package net.minecraft.world.gen.feature.structure;

import java.util.Random;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.math.MutableBoundingBox;

/** A single-box piece with a random horizontal orientation; its box is width x height x depth (x and z swapped for WEST/EAST). */
public abstract class ScatteredStructurePiece extends StructurePiece {
    protected int width;
    protected int height;
    protected int depth;

    protected ScatteredStructurePiece(IStructurePieceType type, Random rand, int x, int y, int z, int width, int height, int depth) {
        super(type, 0);
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.coordBaseMode = Direction.byHorizontalIndex(rand.nextInt(4));
        if (coordBaseMode == Direction.WEST || coordBaseMode == Direction.EAST) {
            this.boundingBox = new MutableBoundingBox(x, y, z, x + depth - 1, y + height - 1, z + width - 1);
        } else {
            this.boundingBox = new MutableBoundingBox(x, y, z, x + width - 1, y + height - 1, z + depth - 1);
        }
    }

    protected ScatteredStructurePiece(IStructurePieceType type, CompoundNBT nbt) {
        super(type, nbt);
        this.width = nbt.func_74762_e("Width");
        this.height = nbt.func_74762_e("Height");
        this.depth = nbt.func_74762_e("Depth");
    }

    /**
     * Unlike the game, no "HPos" ground-height value is kept or saved; only the three sizes are
     * written here.
     */
    @Override
    protected void writeAdditional(CompoundNBT nbt) {
        nbt.func_74768_a("Width", width);
        nbt.func_74768_a("Height", height);
        nbt.func_74768_a("Depth", depth);
    }
}
