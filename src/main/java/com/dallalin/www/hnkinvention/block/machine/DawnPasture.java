/*
 * Horizontally facing machine block backed by a DawnPastureTileEntity in all of its states. The
 * server opens the tile entity's container for main-hand uses and passes the block position in the
 * open packet. The tile entity's contents are dropped only when the block is swapped for a
 * different block. Light output follows the activation property: 15 when it is 1, 0 when it is 0.
 */
package com.dallalin.www.hnkinvention.block.machine;

import com.dallalin.www.hnkinvention.tileentity.DawnPastureTileEntity;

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

public class DawnPasture extends Block {

    /**
     * Activation flag with the values 0 and 1; the constructor starts it at 0.
     */
    public static IntegerProperty DAWN_PASTURE_STATE = IntegerProperty.func_177719_a("activation", 0, 1);
    public static DirectionProperty FACING  = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    public  DawnPasture(){
        super(Properties.func_200945_a(Material.field_151573_f).func_200943_b(20.0f));
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(DAWN_PASTURE_STATE, 0).func_206870_a(FACING, Direction.NORTH));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // Without FACING and DAWN_PASTURE_STATE registered here, the default state and the
        // placement state could not set them.
        builder.func_206894_a(FACING, DAWN_PASTURE_STATE);
        super.func_206840_a(builder);
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        // A new tile entity for each block; the use handler casts to this type.
        return new DawnPastureTileEntity();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState blockState, World worldIn, BlockPos pos, PlayerEntity playerIn, Hand handIn, BlockRayTraceResult rayTrace) {
        if(!worldIn.field_72995_K && handIn == Hand.MAIN_HAND ){
            DawnPastureTileEntity dawnPastureTileEntity = (DawnPastureTileEntity) worldIn.func_175625_s(pos);
            // The lambda writes the tile entity's position into extra data that travels with the
            // open request.
            NetworkHooks.openGui((ServerPlayerEntity) playerIn, dawnPastureTileEntity, (packetBuffer) -> {
                packetBuffer.func_179255_a(dawnPastureTileEntity.func_174877_v());
            });
        }
        // Success on every path, including client-side and off-hand calls.
        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        // Comparing blocks rather than states keeps the contents when only the facing or
        // activation changes.
        if(state.func_177230_c() != newState.func_177230_c()){
            TileEntity tileentity = world.func_175625_s(blockPos);
            if(tileentity instanceof DawnPastureTileEntity){
                DawnPastureTileEntity dawnPastureTileEntity = (DawnPastureTileEntity)tileentity;
                dawnPastureTileEntity.dropAllContents(world, blockPos);
            }
            super.func_196243_a(state, world, blockPos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockState func_196258_a(BlockItemUseContext blockItemUseContext) {
        Direction direction = blockItemUseContext.func_195992_f();
        // Facing from the placement context is set on top of the default state, so activation
        // starts at 0.
        BlockState blockState = this.func_176223_P().func_206870_a(FACING, direction);
        return blockState;
    }

    @Override
    public int func_149750_m(BlockState state) {
        return state.func_177229_b(DAWN_PASTURE_STATE) == 1 ? 15 : 0;
    }
}
