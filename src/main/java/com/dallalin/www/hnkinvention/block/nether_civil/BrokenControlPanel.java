/*
 * A placeable block that turns to face the direction reported by the placement context. Its state
 * holds a single horizontal FACING property, which defaults to NORTH until placement picks a real
 * direction.
 */
package com.dallalin.www.hnkinvention.block.nether_civil;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.util.Direction;
import net.minecraftforge.common.ToolType;

public class BrokenControlPanel extends Block {
    public BrokenControlPanel(){
        super(Properties.func_200945_a(Material.field_151576_e).func_200943_b(20f).harvestLevel(2).harvestTool(ToolType.PICKAXE).func_226896_b_());
        // The builder override must add FACING before this default is set, and the superclass
        // constructor guarantees that order.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // Without this line, FACING would not belong to the state container, and both the
        // constructor and the placement method would fail.
        builder.func_206894_a(FACING);
        super.func_206840_a(builder);
    }

    //The Direction Mechanics
    public static DirectionProperty FACING = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    @Nullable
    public BlockState func_196258_a(BlockItemUseContext blockItemUseContext) {
        Direction direction = blockItemUseContext.func_195992_f();
        BlockState blockState = this.func_176223_P().func_206870_a(FACING, direction);
        return blockState;
    }
}
