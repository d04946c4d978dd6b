package com.dallalin.www.hnkinvention.block.machine;

import com.dallalin.www.hnkinvention.tileentity.PressTileEntity;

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

public class Press extends Block {

    /**
     * Holds only 0 or 1; func_149750_m returns 15 for 1 and 0 for 0.
     */
    public static IntegerProperty PRESS_STATE = IntegerProperty.func_177719_a("activation", 0, 1);
    public static DirectionProperty FACING = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    public Press() {
        super(Block.Properties.func_200945_a(Material.field_151573_f).func_200943_b(20.0F));
        // Activation 0 facing NORTH is the starting state, which needs both properties registered
        // in func_206840_a.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(PRESS_STATE, 0)
                .func_206870_a(FACING, Direction.NORTH));
    }

    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING, PRESS_STATE);
        super.func_206840_a(builder);
    }

    /**
     * Every state has a tile entity, so createTileEntity runs for each placed block and never
     * returns null here.
     */
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new PressTileEntity();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState blockState, World worldIn, BlockPos pos, PlayerEntity playerIn,
            Hand handIn, BlockRayTraceResult rayTrace) {
        // The cast on the next line requires a PressTileEntity at pos; other hands open nothing.
        if (!worldIn.field_72995_K && handIn == Hand.MAIN_HAND) {
            PressTileEntity pressTileEntity = (PressTileEntity) worldIn.func_175625_s(pos);
            // The tile entity serves as container provider, and func_179255_a writes its
            // func_174877_v into the packet.
            NetworkHooks.openGui((ServerPlayerEntity) playerIn, pressTileEntity,
                    packetBuffer -> packetBuffer.func_179255_a(pressTileEntity.func_174877_v()));
        }
        // SUCCESS is returned whether or not a screen was opened.
        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        // Equal func_177230_c values on both states skip the drop and the parent call.
        if (state.func_177230_c() != newState.func_177230_c()) {
            TileEntity tileentity = world.func_175625_s(blockPos);
            if (tileentity instanceof PressTileEntity) {
                PressTileEntity pressTileEntity = (PressTileEntity) tileentity;
                pressTileEntity.dropAllContents(world, blockPos);
            }
            super.func_196243_a(state, world, blockPos, newState, isMoving);
        }
    }

    @Nullable
    public BlockState func_196258_a(BlockItemUseContext blockItemUseContext) {
        Direction direction = blockItemUseContext.func_195992_f();
        // Only FACING changes; activation stays as the func_176223_P state holds it.
        BlockState blockState = this.func_176223_P().func_206870_a(FACING, direction);
        return blockState;
    }

    @Override
    public int func_149750_m(BlockState state) {
        int flag = state.func_177229_b(PRESS_STATE);
        if (flag == 1) {
            return 15;
        }
        return 0;
    }
}
