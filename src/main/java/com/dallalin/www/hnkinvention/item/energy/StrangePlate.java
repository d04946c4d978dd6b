/*
 * Held item that becomes the endcrystal item in one dimension when the holder stands high, far out
 * and over a matching block. The server-side func_77663_a checks selection, dimension and height
 * first, then both horizontal bounds, then the block state below. It swaps in a same-sized stack
 * only when all of them pass.
 */
package com.dallalin.www.hnkinvention.item.energy;

import com.dallalin.www.hnkinvention.group.ModGroup;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;

import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;

public class StrangePlate extends Item {
    public StrangePlate() {
        super(new Properties().func_200916_a(ModGroup.itemGroup));
    }

    @Override
    public void func_77663_a(ItemStack stack, World worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        // Convert to End Crystal when in the End above y 128 beyond x 2000 and z 2000 with air below
        if (!worldIn.field_72995_K) {
            // Dimension type must equal DimensionType.field_223229_c_, and the height test is
            // strict: 128 fails, 129 passes.
            if (isSelected && worldIn.func_201675_m().func_186058_p() == DimensionType.field_223229_c_ && entityIn.func_180425_c().func_177956_o() > 128) {
                // Both bounds are strict and positive, so 2000 itself, or any negative coordinate,
                // fails.
                if (entityIn.func_180425_c().func_177958_n() > 2000 && entityIn.func_180425_c().func_177952_p() > 2000) {
                    // Checks by reference that the state at func_177977_b of the entity position
                    // is the default state of Blocks.field_150350_a; any other state fails.
                    if (worldIn.func_180495_p(entityIn.func_180425_c().func_177977_b()) == Blocks.field_150350_a.func_176223_P()) {
                        // Keeps the plate count, so a stack of 3 becomes 3 of the endcrystal item.
                        int stackSize = stack.func_190916_E();
                        stack = ItemRegistry.endcrystal.get().func_190903_i();
                        stack.func_190920_e(stackSize);
                        entityIn.func_174820_d(itemSlot, stack);
                    }
                }
            }
        }
    }
}
