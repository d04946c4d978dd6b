package com.dallalin.www.hnkinvention.block.machine;

import com.dallalin.www.hnkinvention.tileentity.GrinderTileEntity;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public class Grinder extends Block {

    /**
     * Only 0 and 1 are allowed; func_149750_m maps 1 to 15 and 0 to 0.
     */
    public static IntegerProperty GRINDER_STATE = IntegerProperty.func_177719_a("activation", 0, 1);
    public static DirectionProperty FACING = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    public Grinder() {
        super(Block.Properties.func_200945_a(Material.field_151573_f).func_200943_b(5.0F));
        // Starts at activation 0 facing NORTH, relying on func_206840_a having added both
        // properties.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(GRINDER_STATE, 0)
                .func_206870_a(FACING, Direction.NORTH));
    }

    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING, GRINDER_STATE);
        super.func_206840_a(builder);
    }

    /**
     * True for all states, so createTileEntity gives every placed block a fresh GrinderTileEntity.
     */
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new GrinderTileEntity();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState blockState, World worldIn, BlockPos pos, PlayerEntity playerIn,
            Hand handIn, BlockRayTraceResult rayTrace) {
        // Only the main hand gets through; the cast below assumes a GrinderTileEntity at pos.
        if (!worldIn.field_72995_K && handIn == Hand.MAIN_HAND) {
            GrinderTileEntity grinderTileEntity = (GrinderTileEntity) worldIn.func_175625_s(pos);
            // The lambda puts the tile's func_174877_v into the packet buffer via func_179255_a
            // alongside the open request.
            NetworkHooks.openGui((ServerPlayerEntity) playerIn, grinderTileEntity,
                    packetBuffer -> packetBuffer.func_179255_a(grinderTileEntity.func_174877_v()));
        }
        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        // No drop and no parent call happen when func_177230_c matches on both states.
        if (state.func_177230_c() != newState.func_177230_c()) {
            TileEntity tileentity = world.func_175625_s(blockPos);
            // A null or different tile fails instanceof, so nothing is dropped.
            if (tileentity instanceof GrinderTileEntity) {
                GrinderTileEntity tileEntityFurnace = (GrinderTileEntity) tileentity;
                tileEntityFurnace.dropAllContents(world, blockPos);
            }
            super.func_196243_a(state, world, blockPos, newState, isMoving);
        }
    }

    @Nullable
    public BlockState func_196258_a(BlockItemUseContext blockItemUseContext) {
        Direction direction = blockItemUseContext.func_195992_f();
        // FACING comes from func_195992_f; activation keeps its value from the func_176223_P
        // state.
        BlockState blockState = this.func_176223_P().func_206870_a(FACING, direction);
        return blockState;
    }

    @Override
    public int func_149750_m(BlockState state) {
        int flag = state.func_177229_b(GRINDER_STATE);
        if (flag == 1) {
            return 15;
        }
        return 0;
    }
}
