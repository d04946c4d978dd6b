/*
 * Block that pairs with DawnForestTileEntity: every state has one, created fresh for each block.
 * Placement picks a horizontal facing, and activation 0 or 1 chooses between no light and full
 * light. A main-hand use on the server opens the tile entity's screen, and swapping in a different
 * block makes the tile entity drop what it holds.
 */
package com.dallalin.www.hnkinvention.block.machine;

import com.dallalin.www.hnkinvention.tileentity.DawnForestTileEntity;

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

public class DawnForest extends Block {

    /**
     * Range 0 to 1; read by the light method at the end of the class.
     */
    public static IntegerProperty DAWN_FOREST_STATE = IntegerProperty.func_177719_a("activation", 0, 1);
    /**
     * Horizontal plane only, giving four allowed facings.
     */
    public static DirectionProperty FACING  = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    public  DawnForest(){
        super(Properties.func_200945_a(Material.field_151573_f).func_200943_b(20.0f));
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(DAWN_FOREST_STATE, 0).func_206870_a(FACING, Direction.NORTH));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // Registers both properties; the default state set in the constructor depends on this.
        builder.func_206894_a(FACING, DAWN_FOREST_STATE);
        super.func_206840_a(builder);
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        // True for every state, so each placed block gets a tile entity from createTileEntity.
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new DawnForestTileEntity();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState blockState, World worldIn, BlockPos pos, PlayerEntity playerIn, Hand handIn, BlockRayTraceResult rayTrace) {
        // Main hand and server only; the client side does nothing here but still reports success
        // below.
        if(!worldIn.field_72995_K && handIn == Hand.MAIN_HAND ){
            // The cast assumes the tile entity at pos is a DawnForestTileEntity, which
            // createTileEntity provides for this block.
            DawnForestTileEntity dawnForestTileEntity = (DawnForestTileEntity) worldIn.func_175625_s(pos);
            NetworkHooks.openGui((ServerPlayerEntity) playerIn, dawnForestTileEntity, (packetBuffer) -> {
                packetBuffer.func_179255_a(dawnForestTileEntity.func_174877_v());
            });
        }
        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        // Drops the contents and calls the superclass only when the new state belongs to another
        // block.
        if(state.func_177230_c() != newState.func_177230_c()){
            TileEntity tileentity = world.func_175625_s(blockPos);
            if(tileentity instanceof DawnForestTileEntity){
                DawnForestTileEntity dawnForestTileEntity = (DawnForestTileEntity)tileentity;
                dawnForestTileEntity.dropAllContents(world, blockPos);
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
        // 15 for activation 1, 0 otherwise.
        return state.func_177229_b(DAWN_FOREST_STATE) == 1 ? 15 : 0;
    }
}
