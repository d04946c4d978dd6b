/*
 * Single-stack item that stays behind in crafting, returning a stack that may be damaged or shrunk
 * as it is handed back.
 */
package com.dallalin.www.hnkinvention.item.energy;

import com.dallalin.www.hnkinvention.group.ModGroup;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class IDCard extends Item {

    public IDCard() {
        super(new Properties().func_200916_a(ModGroup.itemGroup).func_200917_a(1).func_200918_c(10));
    }

    @Nullable
    public final ItemStack getContainerItem(ItemStack itemStack) {
        ItemStack newItemStack = itemStack.func_77946_l();
        // If func_96631_a returns true for one point, the returned stack shrinks by one and
        // func_196085_b(0) is applied; otherwise it comes back as is.
        if (newItemStack.func_96631_a(1, new Random(), null)) {
            newItemStack.func_190918_g(1);
            newItemStack.func_196085_b(0);
        }
        return newItemStack;
    }

    @Override
    public boolean func_77634_r() {
        return true;
    }
}
