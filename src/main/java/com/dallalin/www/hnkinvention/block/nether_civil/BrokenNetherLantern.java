package com.dallalin.www.hnkinvention.block.nether_civil;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/**
 * Plain block with hardness 5 and no state or light level of its own.
 */
public class BrokenNetherLantern extends Block {
    public BrokenNetherLantern(){
        super(Properties.func_200945_a(Material.field_151576_e).func_200943_b(5f));
    }
}
