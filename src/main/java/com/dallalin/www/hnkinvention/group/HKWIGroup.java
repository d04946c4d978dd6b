/*
 * A creative item group registered under the id hkwi_group, with its icon taken from a registered
 * item.
 */
package com.dallalin.www.hnkinvention.group;

import com.dallalin.www.hnkinvention.utility.ItemRegistry;

import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;

public class HKWIGroup extends ItemGroup {
    public HKWIGroup() {
        super("hkwi_group");
    }

    @Override
    public ItemStack func_78016_d() {
        return new ItemStack(ItemRegistry.dawncrystal.get());
    }
}
