/*
 * Machine block for a DawnFarmTileEntity, which is present in every state, with a horizontal
 * facing set at placement and a two-valued activation flag that decides its light. Using it with
 * the main hand on the server opens the tile entity's screen and sends its position along. When
 * the block is replaced by another block, the tile entity drops its contents before the superclass
 * removal runs.
 */
package com.dallalin.www.hnkinvention.block.machine;

import com.dallalin.www.hnkinvention.tileentity.DawnFarmTileEntity;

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

public class DawnFarm extends Block {

    /**
     * Named activation and ranging from 0 to 1; only the value 1 lights the block.
     */
    public static IntegerProperty DAWN_FARM_STATE = IntegerProperty.func_177719_a("activation", 0, 1);
    public static DirectionProperty FACING  = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    public  DawnFarm(){
        super(Properties.func_200945_a(Material.field_151573_f).func_200943_b(20.0f));
        // Default is inactive and facing north; placement overrides only the facing.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(DAWN_FARM_STATE, 0).func_206870_a(FACING, Direction.NORTH));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING, DAWN_FARM_STATE);
        super.func_206840_a(builder);
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new DawnFarmTileEntity();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState blockState, World worldIn, BlockPos pos, PlayerEntity playerIn, Hand handIn, BlockRayTraceResult rayTrace) {
        if(!worldIn.field_72995_K && handIn == Hand.MAIN_HAND ){
            DawnFarmTileEntity dawnFarmTileEntity = (DawnFarmTileEntity) worldIn.func_175625_s(pos);
            // The tile entity is passed as the container provider, and the lambda writes its
            // position into the extra data sent with the open request.
            NetworkHooks.openGui((ServerPlayerEntity) playerIn, dawnFarmTileEntity, (packetBuffer) -> {
                packetBuffer.func_179255_a(dawnFarmTileEntity.func_174877_v());
            });
        }
        // Returned on every path, the client and the off hand included.
        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        // Same-block state changes, such as a new facing or activation value, leave the tile
        // entity and its contents in place.
        if(state.func_177230_c() != newState.func_177230_c()){
            TileEntity tileentity = world.func_175625_s(blockPos);
            // Skips dropping when no DawnFarmTileEntity sits at the position.
            if(tileentity instanceof DawnFarmTileEntity){
                DawnFarmTileEntity dawnFarmTileEntity = (DawnFarmTileEntity)tileentity;
                dawnFarmTileEntity.dropAllContents(world, blockPos);
            }
            super.func_196243_a(state, world, blockPos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockState func_196258_a(BlockItemUseContext blockItemUseContext) {
        // The direction is taken from the placement context and set on the default state, so
        // activation starts at 0.
        Direction direction = blockItemUseContext.func_195992_f();
        BlockState blockState = this.func_176223_P().func_206870_a(FACING, direction);
        return blockState;
    }

    @Override
    public int func_149750_m(BlockState state) {
        return state.func_177229_b(DAWN_FARM_STATE) == 1 ? 15 : 0;
    }
}
