package com.dallalin.www.hnkinvention.block.machine;

import com.dallalin.www.hnkinvention.tileentity.GaiaFisheryTileEntity;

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

public class GaiaFishery extends Block {

    /**
     * Has only the values 0 and 1; 1 makes func_149750_m return 15, 0 makes it return 0.
     */
    public static IntegerProperty GAIA_FISHERY_STATE = IntegerProperty.func_177719_a("activation", 0, 1);
    public static DirectionProperty FACING = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    public GaiaFishery() {
        super(Block.Properties.func_200945_a(Material.field_151573_f).func_200943_b(20.0F));
        // Initial state is activation 0 facing NORTH, which needs both properties added in
        // func_206840_a.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(GAIA_FISHERY_STATE, 0)
                .func_206870_a(FACING, Direction.NORTH));
    }

    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING, GAIA_FISHERY_STATE);
        super.func_206840_a(builder);
    }

    /**
     * Every state reports a tile entity, so createTileEntity gives each placed block its own
     * GaiaFisheryTileEntity.
     */
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new GaiaFisheryTileEntity();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState blockState, World worldIn, BlockPos pos, PlayerEntity playerIn,
            Hand handIn, BlockRayTraceResult rayTrace) {
        // Off-hand uses skip this branch; the cast that follows fails if the tile at pos is not a
        // GaiaFisheryTileEntity.
        if (!worldIn.field_72995_K && handIn == Hand.MAIN_HAND) {
            GaiaFisheryTileEntity gaiaFisheryTileEntity = (GaiaFisheryTileEntity) worldIn.func_175625_s(pos);
            // The lambda writes the tile's func_174877_v into the packet buffer with
            // func_179255_a, so the opening packet carries it.
            NetworkHooks.openGui((ServerPlayerEntity) playerIn, gaiaFisheryTileEntity,
                    packetBuffer -> packetBuffer.func_179255_a(gaiaFisheryTileEntity.func_174877_v()));
        }
        // SUCCESS comes back even when the branch above was skipped.
        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        if (state.func_177230_c() != newState.func_177230_c()) {
            TileEntity tileentity = world.func_175625_s(blockPos);
            // The instanceof check also skips a null tile, so a missing tile entity drops nothing.
            if (tileentity instanceof GaiaFisheryTileEntity) {
                GaiaFisheryTileEntity gaiaFisheryTileEntity = (GaiaFisheryTileEntity) tileentity;
                gaiaFisheryTileEntity.dropAllContents(world, blockPos);
            }
            super.func_196243_a(state, world, blockPos, newState, isMoving);
        }
    }

    @Nullable
    public BlockState func_196258_a(BlockItemUseContext blockItemUseContext) {
        Direction direction = blockItemUseContext.func_195992_f();
        // Replaces only FACING, taken from func_195992_f; activation stays as in the func_176223_P
        // state.
        BlockState blockState = this.func_176223_P().func_206870_a(FACING, direction);
        return blockState;
    }

    @Override
    public int func_149750_m(BlockState state) {
        int flag = state.func_177229_b(GAIA_FISHERY_STATE);
        if (flag == 1) {
            return 15;
        }
        return 0;
    }

}
