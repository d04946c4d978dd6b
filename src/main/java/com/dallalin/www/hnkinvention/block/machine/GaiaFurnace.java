package com.dallalin.www.hnkinvention.block.machine;

import com.dallalin.www.hnkinvention.tileentity.GaiaFurnaceTileEntity;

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

public class GaiaFurnace extends Block {

    /**
     * Values are limited to 0 and 1; func_149750_m turns 1 into 15 and 0 into 0.
     */
    public static IntegerProperty GAIA_FURNACE_STATE = IntegerProperty.func_177719_a("activation", 0, 1);
    /**
     * Built on Direction.Plane.HORIZONTAL, so only the four horizontal directions are allowed.
     */
    public static DirectionProperty FACING = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    public GaiaFurnace() {
        super(Block.Properties.func_200945_a(Material.field_151573_f).func_200943_b(20.0F));
        // Activation 0 and NORTH form the starting state; func_206840_a must register both
        // properties for this to work.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(GAIA_FURNACE_STATE, 0)
                .func_206870_a(FACING, Direction.NORTH));
    }

    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING, GAIA_FURNACE_STATE);
        super.func_206840_a(builder);
    }

    /**
     * Returning true for every state means createTileEntity runs for each placed block and never
     * yields null here.
     */
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new GaiaFurnaceTileEntity();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState blockState, World worldIn, BlockPos pos, PlayerEntity playerIn,
            Hand handIn, BlockRayTraceResult rayTrace) {
        // The cast on the next line expects a GaiaFurnaceTileEntity at pos.
        if (!worldIn.field_72995_K && handIn == Hand.MAIN_HAND) {
            GaiaFurnaceTileEntity gaiaFurnaceTileEntity = (GaiaFurnaceTileEntity) worldIn.func_175625_s(pos);
            // The tile entity is the container provider, and its func_174877_v is written into the
            // packet with func_179255_a.
            NetworkHooks.openGui((ServerPlayerEntity) playerIn, gaiaFurnaceTileEntity,
                    packetBuffer -> packetBuffer.func_179255_a(gaiaFurnaceTileEntity.func_174877_v()));
        }
        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        // Same func_177230_c on both states skips the drop and the parent call together.
        if (state.func_177230_c() != newState.func_177230_c()) {
            TileEntity tileentity = world.func_175625_s(blockPos);
            if (tileentity instanceof GaiaFurnaceTileEntity) {
                GaiaFurnaceTileEntity gaiaFurnaceTileEntity = (GaiaFurnaceTileEntity) tileentity;
                gaiaFurnaceTileEntity.dropAllContents(world, blockPos);
            }
            // Runs only after the drop, and only inside this branch.
            super.func_196243_a(state, world, blockPos, newState, isMoving);
        }
    }

    @Nullable
    public BlockState func_196258_a(BlockItemUseContext blockItemUseContext) {
        Direction direction = blockItemUseContext.func_195992_f();
        BlockState blockState = this.func_176223_P().func_206870_a(FACING, direction);
        return blockState;
    }

    @Override
    public int func_149750_m(BlockState state) {
        int flag = state.func_177229_b(GAIA_FURNACE_STATE);
        if (flag == 1) {
            return 15;
        }
        return 0;
    }

}
