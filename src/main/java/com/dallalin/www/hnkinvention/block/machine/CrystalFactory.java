/*
 * A horizontally facing machine block that always carries a CrystalFactoryTileEntity. A main-hand
 * use on the server opens the tile entity's screen and sends its position along. When the block is
 * replaced by another block, the tile entity first drops its contents. The activation property, 0
 * or 1, sets the light the block gives off.
 */
package com.dallalin.www.hnkinvention.block.machine;

import com.dallalin.www.hnkinvention.tileentity.CrystalFactoryTileEntity;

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

public class CrystalFactory extends Block {

    public static IntegerProperty CRYSTAL_FACTORY_STATE = IntegerProperty.func_177719_a("activation", 0, 1);
    public static DirectionProperty FACING  = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    public  CrystalFactory(){
        super(Properties.func_200945_a(Material.field_151573_f).func_200943_b(20.0f));
        // Starts inactive and facing north. Both properties must be registered in the builder
        // method below, or these calls have no property to set.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(CRYSTAL_FACTORY_STATE, 0).func_206870_a(FACING, Direction.NORTH));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // Facing's four horizontal values times activation's two values give eight states.
        builder.func_206894_a(FACING, CRYSTAL_FACTORY_STATE);
        super.func_206840_a(builder);
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new CrystalFactoryTileEntity();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState blockState, World worldIn, BlockPos pos, PlayerEntity playerIn, Hand handIn, BlockRayTraceResult rayTrace) {
        // Runs only on the server, which is what makes the cast to ServerPlayerEntity hold, and
        // only for the main hand, so one click opens the screen once.
        if(!worldIn.field_72995_K && handIn == Hand.MAIN_HAND ){
            CrystalFactoryTileEntity crystalFactoryTileEntity = (CrystalFactoryTileEntity) worldIn.func_175625_s(pos);
            NetworkHooks.openGui((ServerPlayerEntity) playerIn, crystalFactoryTileEntity, (packetBuffer) -> {
                // Sends the tile entity's position with the open request so the receiving side can
                // find the same block.
                packetBuffer.func_179255_a(crystalFactoryTileEntity.func_174877_v());
            });
        }
        // Success is returned even on the client and for the off hand, so the click counts as
        // handled.
        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        // Only a change to a different block drops the contents; turning the block or toggling
        // activation keeps the tile entity, and in that case the superclass call is skipped too.
        if(state.func_177230_c() != newState.func_177230_c()){
            TileEntity tileentity = world.func_175625_s(blockPos);
            if(tileentity instanceof CrystalFactoryTileEntity){
                CrystalFactoryTileEntity crystalFactoryTileEntity = (CrystalFactoryTileEntity)tileentity;
                crystalFactoryTileEntity.dropAllContents(world, blockPos);
            }
            super.func_196243_a(state, world, blockPos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockState func_196258_a(BlockItemUseContext blockItemUseContext) {
        Direction direction = blockItemUseContext.func_195992_f();
        BlockState blockState = this.func_176223_P().func_206870_a(FACING, direction);
        return blockState;
    }

    @Override
    public int func_149750_m(BlockState state) {
        // Activation 1 gives the full light level of 15; 0 gives none.
        return state.func_177229_b(CRYSTAL_FACTORY_STATE) == 1 ? 15 : 0;
    }
}
