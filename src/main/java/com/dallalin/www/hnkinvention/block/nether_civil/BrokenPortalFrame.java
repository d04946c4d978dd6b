/*
 * A very hard block that needs a pickaxe at harvest level 3 and gives off light.
 */
package com.dallalin.www.hnkinvention.block.nether_civil;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraftforge.common.ToolType;

public class BrokenPortalFrame extends Block {
    public BrokenPortalFrame(){
        super(Properties.func_200945_a(Material.field_151576_e).func_200943_b(300f).harvestLevel(3).harvestTool(ToolType.PICKAXE));
    }
    @Override
    public int func_149750_m(BlockState state) {
        return 15;
    }
}
