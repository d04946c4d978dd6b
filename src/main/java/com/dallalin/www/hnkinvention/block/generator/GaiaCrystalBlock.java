/*
 * Defines a pickaxe-harvested block (harvest level 2) with one two-valued integer property in its
 * state, always backed by a GaiaCrystalBlockTileEntity. The property starts at 0 in the default
 * state, and nothing in this class changes it afterwards.
 */
package com.dallalin.www.hnkinvention.block.generator;

import com.dallalin.www.hnkinvention.tileentity.GaiaCrystalBlockTileEntity;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.ToolType;

public class GaiaCrystalBlock extends Block {
    /**
     * The bounds 0 and 1 given here mean a state holds only those two values under the name
     * "energylevel".
     */
    public static IntegerProperty CRYSTAL_STATE = IntegerProperty.func_177719_a("energylevel",0,1);

    public GaiaCrystalBlock() {
        super(Properties.func_200945_a(Material.field_151576_e)
                .func_200943_b(20)
                .harvestLevel(2)
                .harvestTool(ToolType.PICKAXE)
        );
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(CRYSTAL_STATE,0));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // The constructor sets CRYSTAL_STATE on a state, so the property has to be part of the
        // state definition built here.
        builder.func_206894_a(CRYSTAL_STATE);
        super.func_206840_a(builder);
    }
    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new GaiaCrystalBlockTileEntity();
    }
}
