// Stand-in for net.minecraft.world.gen.feature.structure.StructurePiece: only what the hnkinvention mod calls.
package net.minecraft.world.gen.feature.structure;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.template.TemplateManager;

/**
 * A part of a structure with its bounding box and orientation. Piece-relative coordinates map to the world as:
 * y -> minY + y; NORTH: x -> minX + x, z -> maxZ - z; SOUTH: x -> minX + x, z -> minZ + z;
 * WEST and EAST: x -> minX + z, z -> minZ + x; no orientation: x -> minX + x, z -> minZ + z.
 * Blocks are placed only where the position lies inside the box passed in.
 * NBT: "id" (piece type key), "BB" (int array minX, minY, minZ, maxX, maxY, maxZ), "O" (horizontal index, -1 for none).
 */
public abstract class StructurePiece {
    protected MutableBoundingBox boundingBox;
    protected Direction coordBaseMode;
    private final IStructurePieceType type;

    protected StructurePiece(IStructurePieceType type, int componentType) {
        // The componentType is dropped and no "GD" is saved; the game keeps both.
        this.type = type;
    }

    protected StructurePiece(IStructurePieceType type, CompoundNBT nbt) {
        this(type, 0);
        int[] bb = nbt.getIntArray("BB");
        boundingBox = bb.length == 6 ? new MutableBoundingBox(bb[0], bb[1], bb[2], bb[3], bb[4], bb[5])
                : MutableBoundingBox.getNewBoundingBox();
        int o = nbt.contains("O") ? nbt.func_74762_e("O") : -1;
        coordBaseMode = o < 0 ? null : Direction.byHorizontalIndex(o);
    }

    public CompoundNBT write(CompoundNBT nbt) {
        ResourceLocation id = Registry.field_218362_C.getKey(type);
        if (id != null) nbt.putString("id", id.toString());
        MutableBoundingBox b = boundingBox;
        nbt.putIntArray("BB", new int[] {b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ});
        nbt.func_74768_a("O", coordBaseMode == null ? -1 : coordBaseMode.getHorizontalIndex());
        writeAdditional(nbt);
        return nbt;
    }

    /** Writes the piece's own data. */
    protected abstract void writeAdditional(CompoundNBT nbt);

    /** Reads a piece back through the piece type registered under its "id". */
    public static StructurePiece read(TemplateManager templates, CompoundNBT nbt) {
        IStructurePieceType type = Registry.field_218362_C.getOrDefault(new ResourceLocation(nbt.getString("id")));
        if (type == null) throw new IllegalArgumentException("Unknown structure piece type: " + nbt.getString("id"));
        return type.load(templates, nbt);
    }

    /** Builds the piece's blocks inside the given box. */
    public abstract boolean func_225577_a_(IWorld world, ChunkGenerator<?> generator, Random rand, MutableBoundingBox box, ChunkPos chunkPos);

    public IStructurePieceType getStructurePieceType() {
        return type;
    }

    public MutableBoundingBox getBoundingBox() {
        return boundingBox;
    }

    public Direction getCoordBaseMode() {
        return coordBaseMode;
    }

    /** World position of piece-relative coordinates (see the class comment). */
    protected BlockPos worldPos(int x, int y, int z) {
        MutableBoundingBox b = boundingBox;
        Direction d = coordBaseMode;
        // For WEST this stub maps x to minX + z; the game uses maxX - z.
        int wx = d == Direction.WEST || d == Direction.EAST ? b.minX + z : b.minX + x;
        int wz = d == Direction.NORTH ? b.maxZ - z : d == Direction.WEST || d == Direction.EAST ? b.minZ + x : b.minZ + z;
        return new BlockPos(wx, b.minY + y, wz);
    }

    protected void func_175811_a(IWorld world, BlockState state, int x, int y, int z, MutableBoundingBox box) {
        BlockPos pos = worldPos(x, y, z);
        // The state is placed unchanged; the game first mirrors and rotates it to the piece's
        // orientation.
        if (box.isVecInside(pos)) world.func_180501_a(pos, state, 2);
    }

    /** The state at piece-relative coordinates; air outside the box. */
    protected BlockState getBlockStateFromPos(IWorld world, int x, int y, int z, MutableBoundingBox box) {
        BlockPos pos = worldPos(x, y, z);
        return box.isVecInside(pos) ? world.func_180495_p(pos) : Blocks.field_150350_a.func_176223_P();
    }

    private static boolean onShell(int x, int y, int z, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        return x == minX || x == maxX || y == minY || y == maxY || z == minZ || z == maxZ;
    }

    /** Fills the box: boundary on its shell, inside within; with existingOnly only over non-air blocks. */
    protected void func_175804_a(IWorld world, MutableBoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
            BlockState boundary, BlockState inside, boolean existingOnly) {
        for (int y = minY; y <= maxY; y++)
            for (int x = minX; x <= maxX; x++)
                for (int z = minZ; z <= maxZ; z++) {
                    if (existingOnly && getBlockStateFromPos(world, x, y, z, box).isAir()) continue;
                    BlockState state = onShell(x, y, z, minX, minY, minZ, maxX, maxY, maxZ) ? boundary : inside;
                    func_175811_a(world, state, x, y, z, box);
                }
    }

    protected void func_74878_a(IWorld world, MutableBoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        BlockState air = Blocks.field_150350_a.func_176223_P();
        for (int y = minY; y <= maxY; y++)
            for (int x = minX; x <= maxX; x++)
                for (int z = minZ; z <= maxZ; z++) func_175811_a(world, air, x, y, z, box);
    }

    /** Fills the box with states picked by the selector; as the game, alwaysReplace true skips positions holding air. */
    protected void func_74882_a(IWorld world, MutableBoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
            boolean alwaysReplace, Random rand, BlockSelector selector) {
        for (int y = minY; y <= maxY; y++)
            for (int x = minX; x <= maxX; x++)
                for (int z = minZ; z <= maxZ; z++) {
                    if (alwaysReplace && getBlockStateFromPos(world, x, y, z, box).isAir()) continue;
                    selector.func_75062_a(rand, x, y, z, onShell(x, y, z, minX, minY, minZ, maxX, maxY, maxZ));
                    func_175811_a(world, selector.getBlockState(), x, y, z, box);
                }
    }

    public abstract static class BlockSelector {
        protected BlockState field_151562_a = Blocks.field_150350_a.func_176223_P();

        /** Picks the state for one position into field_151562_a. */
        public abstract void func_75062_a(Random rand, int x, int y, int z, boolean wall);

        public BlockState getBlockState() {
            return field_151562_a;
        }
    }
}
