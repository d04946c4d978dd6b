// Stand-in for net.minecraft.block.BlockState: only what the hnkinvention mod calls.
package net.minecraft.block;

import java.util.Map;

import net.minecraft.state.IProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.StateHolder;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block block, Map<IProperty<?>, Comparable<?>> values, StateContainer<Block, BlockState> container) {
        super(block, values, container);
    }

    /** getBlock */
    public Block func_177230_c() {
        return owner;
    }

    public int getLightValue() {
        return owner.func_149750_m(this);
    }

    public boolean isAir() {
        // Only the one air block counts here; the game also treats cave air and void air as air.
        return owner == Blocks.field_150350_a;
    }
}
