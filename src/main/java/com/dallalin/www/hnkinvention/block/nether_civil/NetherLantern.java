/*
 * A block that gives off full light in every state.
 */
package com.dallalin.www.hnkinvention.block.nether_civil;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;

public class NetherLantern extends Block {
    public NetherLantern(){
        super(Properties.func_200945_a(Material.field_151576_e).func_200943_b(5f));
    }

    @Override
    public int func_149750_m(BlockState state) {
        return 15;
    }
}
