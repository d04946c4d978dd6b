/*
 * Defines a machine block whose every state owns an EndStructureTileEntity. Its facing is
 * horizontal and taken at placement, and an activation value of 0 or 1 switches its light between
 * 0 and 15. A server-side main-hand use opens the tile entity's container and sends its position.
 * When the block turns into a different block, the tile entity drops its contents before the
 * superclass removal runs.
 */
package com.dallalin.www.hnkinvention.block.machine;

import com.dallalin.www.hnkinvention.tileentity.EndStructureTileEntity;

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

public class EndStructure extends Block {

    /**
     * Range 0 to 1; the light method reads it.
     */
    public static IntegerProperty END_STRUCTURE_STATE = IntegerProperty.func_177719_a("activation", 0, 1);
    /**
     * Only north, south, east and west are allowed.
     */
    public static DirectionProperty FACING  = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

    public  EndStructure(){
        super(Properties.func_200945_a(Material.field_151573_f).func_200943_b(20.0f));
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(END_STRUCTURE_STATE, 0).func_206870_a(FACING, Direction.NORTH));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // Both properties together give 4 × 2 = 8 states; the constructor's default state needs
        // them registered.
        builder.func_206894_a(FACING, END_STRUCTURE_STATE);
        super.func_206840_a(builder);
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        // One new tile entity per block, of the type that the use handler and the replacement code
        // cast to.
        return new EndStructureTileEntity();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState blockState, World worldIn, BlockPos pos, PlayerEntity playerIn, Hand handIn, BlockRayTraceResult rayTrace) {
        if(!worldIn.field_72995_K && handIn == Hand.MAIN_HAND ){
            EndStructureTileEntity endStructureTileEntity = (EndStructureTileEntity) worldIn.func_175625_s(pos);
            // The tile entity also serves as the container provider; its position rides along as
            // extra data.
            NetworkHooks.openGui((ServerPlayerEntity) playerIn, endStructureTileEntity, (packetBuffer) -> {
                packetBuffer.func_179255_a(endStructureTileEntity.func_174877_v());
            });
        }
        // Returned whether or not the screen was opened.
        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos blockPos, BlockState newState, boolean isMoving) {
        // The same block means only a property changed, so the tile entity and its contents stay.
        if(state.func_177230_c() != newState.func_177230_c()){
            TileEntity tileentity = world.func_175625_s(blockPos);
            if(tileentity instanceof EndStructureTileEntity){
                EndStructureTileEntity endStructureTileEntity = (EndStructureTileEntity)tileentity;
                endStructureTileEntity.dropAllContents(world, blockPos);
            }
            super.func_196243_a(state, world, blockPos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockState func_196258_a(BlockItemUseContext blockItemUseContext) {
        Direction direction = blockItemUseContext.func_195992_f();
        // Facing from the placement context is applied over the default state.
        BlockState blockState = this.func_176223_P().func_206870_a(FACING, direction);
        return blockState;
    }

    @Override
    public int func_149750_m(BlockState state) {
        return state.func_177229_b(END_STRUCTURE_STATE) == 1 ? 15 : 0;
    }
}
