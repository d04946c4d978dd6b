/*
 * Defines a machine block that faces one of the four horizontal directions, carries a 0/1
 * activation value and always has a GaiaFarmTileEntity. Using it with the main hand while
 * field_72995_K is false opens that tile entity's container through NetworkHooks. Replacing it
 * with a different block makes the tile entity drop its contents before the parent handling runs.
 * The activation value sets what func_149750_m returns.
 */
package com.dallalin.www.hnkinvention.block.machine;

import com.dallalin.www.hnkinvention.tileentity.GaiaFarmTileEntity;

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

public class GaiaFarm extends Block {

    /**
     * Named "activation" and limited to 0 and 1; func_149750_m maps 1 to 15 and 0 to 0.
     */
    public static IntegerProperty GAIA_FARM_STATE = IntegerProperty.func_177719_a("activation", 0, 1);
    public static DirectionProperty FACING = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    public GaiaFarm() {
        super(Block.Properties.func_200945_a(Material.field_151573_f).func_200943_b(20.0F));
        // Starts at activation 0 facing NORTH; these func_206870_a calls only work because
        // func_206840_a registers both properties.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(GAIA_FARM_STATE, 0)
                .func_206870_a(FACING, Direction.NORTH));
    }

    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING, GAIA_FARM_STATE);
        super.func_206840_a(builder);
    }

    /**
     * True for every state, so each placed block gets a new GaiaFarmTileEntity from
     * createTileEntity, which never returns null here.
     */
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new GaiaFarmTileEntity();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState blockState, World worldIn, BlockPos pos, PlayerEntity playerIn,
            Hand handIn, BlockRayTraceResult rayTrace) {
        // The cast below assumes the tile at pos is a GaiaFarmTileEntity; other hands fall through
        // and open nothing.
        if (!worldIn.field_72995_K && handIn == Hand.MAIN_HAND) {
            GaiaFarmTileEntity gaiaFarmTileEntity = (GaiaFarmTileEntity) worldIn.func_175625_s(pos);
            // The tile entity acts as the container provider, and the lambda writes its
            // func_174877_v into the packet with func_179255_a so it travels with the open
            // request.
            NetworkHooks.openGui((ServerPlayerEntity) playerIn, gaiaFarmTileEntity,
                    packetBuffer -> packetBuffer.func_179255_a(gaiaFarmTileEntity.func_174877_v()));
        }
        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        // When both states give the same func_177230_c, neither the drop nor the parent call runs.
        if (state.func_177230_c() != newState.func_177230_c()) {
            TileEntity tileentity = world.func_175625_s(blockPos);
            if (tileentity instanceof GaiaFarmTileEntity) {
                GaiaFarmTileEntity gaiaFarmTileEntity = (GaiaFarmTileEntity) tileentity;
                gaiaFarmTileEntity.dropAllContents(world, blockPos);
            }
            super.func_196243_a(state, world, blockPos, newState, isMoving);
        }
    }

    @Nullable
    public BlockState func_196258_a(BlockItemUseContext blockItemUseContext) {
        Direction direction = blockItemUseContext.func_195992_f();
        // Only FACING is replaced, so activation keeps the value it has in the func_176223_P
        // state.
        BlockState blockState = this.func_176223_P().func_206870_a(FACING, direction);
        return blockState;
    }

    @Override
    public int func_149750_m(BlockState state) {
        int flag = state.func_177229_b(GAIA_FARM_STATE);
        if (flag == 1) {
            return 15;
        }
        return 0;
    }

}
