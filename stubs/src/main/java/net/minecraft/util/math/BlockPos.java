// Stand-in for net.minecraft.util.math.BlockPos: only what the hnkinvention mod calls.
package net.minecraft.util.math;

import net.minecraft.util.Direction;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** The block holding the point (coordinates floored). */
    public BlockPos(double x, double y, double z) {
        super((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos add(int dx, int dy, int dz) {
        return new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz);
    }

    /** offset */
    public BlockPos func_177972_a(Direction direction) {
        return add(direction.getXOffset(), direction.getYOffset(), direction.getZOffset());
    }

    /** down */
    public BlockPos func_177977_b() {
        return add(0, -1, 0);
    }

    public BlockPos up() {
        return add(0, 1, 0);
    }
}
