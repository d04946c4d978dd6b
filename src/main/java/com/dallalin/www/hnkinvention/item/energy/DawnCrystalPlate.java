/*
 * Item that replaces itself with the dawncrystal item while held under set conditions. On each
 * func_77663_a call, server side only, it checks selection, world time, weather and the entity's
 * facing, then puts a same-sized stack into the slot.
 */
package com.dallalin.www.hnkinvention.item.energy;

import com.dallalin.www.hnkinvention.group.ModGroup;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;

import net.minecraft.entity.Entity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.world.World;

public class DawnCrystalPlate extends Item {
    public DawnCrystalPlate() {
        super(new Properties().func_200916_a(ModGroup.itemGroup));
    }

    @Override
    public void func_77663_a(ItemStack stack, World worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        // Convert to Dawn Crystal when facing east at the end of the night in a surface world without rain or thunder
        if (!worldIn.field_72995_K) {
            // Time is taken modulo 24000 and must exceed 23000, so 47500 gives 23500 and passes
            // while exactly 23000 fails.
            if (isSelected && worldIn.func_201675_m().func_76569_d() && (worldIn.func_72820_D() % 24000L) > 23000L && !worldIn.func_72911_I() && !worldIn.func_72896_J()) {
                if (entityIn.func_184172_bi() == Direction.EAST) {
                    int stackSize = stack.func_190916_E();
                    // Reassigning the local stack changes nothing by itself; only the
                    // func_174820_d call puts the new stack, with the old stackSize, into
                    // itemSlot.
                    stack = ItemRegistry.dawncrystal.get().func_190903_i();
                    stack.func_190920_e(stackSize);
                    entityIn.func_174820_d(itemSlot, stack);
                }
            }
        }
    }
}
