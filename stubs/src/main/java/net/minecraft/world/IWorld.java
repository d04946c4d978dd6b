// Stand-in for net.minecraft.world.IWorld: only what the hnkinvention mod calls.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;

public interface IWorld extends IBlockReader {
    /** Sets a block state (flags as the game: 1 block update, 2 send to clients); true if it changed. */
    boolean func_180501_a(BlockPos pos, BlockState state, int flags);
}
