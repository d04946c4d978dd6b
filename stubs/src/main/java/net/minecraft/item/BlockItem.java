// Stand-in for net.minecraft.item.BlockItem: only what the hnkinvention mod calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.ActionResultType;

public class BlockItem extends Item {
    /** Each block's item, filled by the constructor (Block.asItem() reads it). */
    public static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();

    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BLOCK_TO_ITEM.put(block, this);
    }

    /** Places the block against the clicked face and uses up one item. */
    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        BlockItemUseContext placeContext = new BlockItemUseContext(context);
        BlockState state = block.func_196258_a(placeContext);
        if (state == null || !context.func_195991_k().func_180501_a(placeContext.func_195995_a(), state, 11)) {
            return ActionResultType.FAIL;
        }
        // One item is used up even in creative mode here, unlike the game, which keeps it there.
        context.func_195996_i().func_190918_g(1);
        return ActionResultType.SUCCESS;
    }
}
