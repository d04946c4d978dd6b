// Stand-in for net.minecraft.world.IWorldReader: only what the hnkinvention mod calls.
package net.minecraft.world;

import net.minecraft.world.dimension.Dimension;

public interface IWorldReader extends IBlockReader {
    Dimension func_201675_m();
}
