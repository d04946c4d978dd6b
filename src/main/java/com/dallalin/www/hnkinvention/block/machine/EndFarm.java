/*
 * Placeable machine block that holds an EndFarmTileEntity in every state and faces one of four
 * horizontal directions chosen at placement. A main-hand use on the server opens the tile entity's
 * screen and sends the position with it. Replacement by another block drops the tile entity's
 * contents. Activation 1 makes the block shine at light level 15.
 */
package com.dallalin.www.hnkinvention.block.machine;

import com.dallalin.www.hnkinvention.tileentity.EndFarmTileEntity;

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

public class EndFarm extends Block {

    /**
     * Values 0 and 1; 1 turns the block's light on.
     */
    public static IntegerProperty END_FARM_STATE = IntegerProperty.func_177719_a("activation", 0, 1);
    public static DirectionProperty FACING  = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    public  EndFarm(){
        super(Properties.func_200945_a(Material.field_151573_f).func_200943_b(20.0f));
        // Uses the properties registered by the builder method below; starts inactive, facing
        // north.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(END_FARM_STATE, 0).func_206870_a(FACING, Direction.NORTH));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING, END_FARM_STATE);
        super.func_206840_a(builder);
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new EndFarmTileEntity();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState blockState, World worldIn, BlockPos pos, PlayerEntity playerIn, Hand handIn, BlockRayTraceResult rayTrace) {
        // Server and main hand only: the ServerPlayerEntity cast relies on the server check, and
        // the hand check keeps one screen opening per click.
        if(!worldIn.field_72995_K && handIn == Hand.MAIN_HAND ){
            EndFarmTileEntity endFarmTileEntity = (EndFarmTileEntity) worldIn.func_175625_s(pos);
            NetworkHooks.openGui((ServerPlayerEntity) playerIn, endFarmTileEntity, (packetBuffer) -> {
                // The tile entity's position goes into the packet so the other side can locate it.
                packetBuffer.func_179255_a(endFarmTileEntity.func_174877_v());
            });
        }
        // Always success, so client and off-hand calls also count as handled.
        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        // Compares block identity: a same-block state change skips both the drop and the
        // superclass call.
        if(state.func_177230_c() != newState.func_177230_c()){
            TileEntity tileentity = world.func_175625_s(blockPos);
            // Guards against a missing or different tile entity at the position.
            if(tileentity instanceof EndFarmTileEntity){
                EndFarmTileEntity endFarmTileEntity = (EndFarmTileEntity)tileentity;
                endFarmTileEntity.dropAllContents(world, blockPos);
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
        // Light level 15 when activation is 1, else 0.
        return state.func_177229_b(END_FARM_STATE) == 1 ? 15 : 0;
    }
}
