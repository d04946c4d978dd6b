/*
 * Defines a horizontally facing, pickaxe-harvested block (harvest level 2) that always gets a
 * NetherAIServerTileEntity. Its state holds FACING and a two-valued integer property. Placement
 * fills FACING from the use context, func_220053_a returns one shared static box, and
 * func_149750_m maps the integer property to 15 or 10.
 */
package com.dallalin.www.hnkinvention.block.generator;

import com.dallalin.www.hnkinvention.tileentity.NetherAIServerTileEntity;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.ToolType;

public class NetherAIServer extends Block {
    /**
     * Bounds 0 and 1. func_149750_m checks only for the value 1, so any other value falls into its
     * 10 branch.
     */
    public static IntegerProperty SERVER_STATE = IntegerProperty.func_177719_a("energylevel",0,1);
    /**
     * Restricted to Direction.Plane.HORIZONTAL, so up and down can never be stored.
     */
    public static DirectionProperty FACING = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);
    private static VoxelShape shape;
    static
    {
        // A box with corner values (0,4,0) and (16,12,16), built once when the class loads and
        // shared by every instance.
        VoxelShape wholeShape = func_208617_a(0.0,4.0,0.0,16.0,12.0,16.0);
        shape = VoxelShapes.func_216384_a(wholeShape);
    }
    public NetherAIServer() {
        super(Properties.func_200945_a(Material.field_151576_e)
                .func_200943_b(20)
                .func_226896_b_()
                .harvestLevel(2)
                .harvestTool(ToolType.PICKAXE)
        );
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(SERVER_STATE,0)
                .func_206870_a(FACING, Direction.NORTH));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(SERVER_STATE,FACING);
        super.func_206840_a(builder);
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        // Returns the same shape for every state, facing included, so turning the block does not
        // change it.
        return shape;
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new NetherAIServerTileEntity();
    }
    @Nullable
    @Override
    public BlockState func_196258_a(BlockItemUseContext blockItemUseContext) {
        // The direction comes from the placement context, and only FACING is replaced on the state
        // from func_176223_P.
        Direction direction = blockItemUseContext.func_195992_f();
        BlockState blockState = this.func_176223_P().func_206870_a(FACING,direction);
        return blockState;
    }

    @Override
    public int func_149750_m(BlockState state) {
        // Example: SERVER_STATE 1 gives 15, and SERVER_STATE 0 gives 10.
        return state.func_177229_b(SERVER_STATE) == 1 ? 15 : 10;
    }
}
