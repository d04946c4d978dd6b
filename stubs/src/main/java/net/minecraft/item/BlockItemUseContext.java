// Stand-in for net.minecraft.item.BlockItemUseContext: only what the hnkinvention mod calls.
package net.minecraft.item;

import net.minecraft.util.math.BlockPos;

/** An item use that places a block; its position is the one next to the clicked face. */
public class BlockItemUseContext extends ItemUseContext {
    public BlockItemUseContext(ItemUseContext context) {
        super(context);
    }

    /** getPos: where the block goes. */
    @Override
    public BlockPos func_195995_a() {
        // Always the neighbouring block; the game reuses a replaceable clicked block.
        return super.func_195995_a().func_177972_a(func_196000_l());
    }
}
