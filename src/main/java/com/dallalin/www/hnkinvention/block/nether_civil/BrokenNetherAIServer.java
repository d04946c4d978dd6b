/*
 * A horizontally facing block with a custom outline. The outline is a slab-like box cached once in
 * a static field and returned for every state. FACING is registered in the state container,
 * defaults to NORTH, and is set on placement from the direction in the use context. Rotation
 * changes only the state, never the outline.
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
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.ToolType;

public class BrokenNetherAIServer extends Block {
    public BrokenNetherAIServer(){
        super(Properties.func_200945_a(Material.field_151576_e).func_200943_b(20f).func_226896_b_().harvestLevel(2).harvestTool(ToolType.PICKAXE));
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH));
    }

    private static VoxelShape shape;
    static {
        // Coordinates are in sixteenths of a block: full width and depth, from height 4 to 12,
        // which gives an 8-unit-thick slab centered vertically.
        VoxelShape main = Block.func_208617_a(0,4,0,16,12,16);
        shape = VoxelShapes.func_216384_a(main);
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        // The same cached box comes back whatever the state, position or context; because it is
        // symmetric in x and z, rotating FACING would not change it anyway.
        return shape;
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // FACING is added before the superclass hook runs, so the default state set in the
        // constructor can carry it.
        builder.func_206894_a(FACING);
        super.func_206840_a(builder);
    }

    //The Direction Mechanics
    public static DirectionProperty FACING = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    @Nullable
    public BlockState func_196258_a(BlockItemUseContext blockItemUseContext) {
        // The placed state takes this horizontal direction directly; for example, a WEST context
        // gives the WEST-facing state.
        Direction direction = blockItemUseContext.func_195992_f();
        BlockState blockState = this.func_176223_P().func_206870_a(FACING, direction);
        return blockState;
    }
}
