// Stand-in for net.minecraftforge.items.ItemHandlerHelper: only what the hnkinvention mod calls.
package net.minecraftforge.items;

import javax.annotation.Nonnull;

import net.minecraft.item.ItemStack;

public class ItemHandlerHelper {
    /** Same item and tag, and the item stacks beyond 1. */
    public static boolean canItemStacksStack(@Nonnull ItemStack a, @Nonnull ItemStack b) {
        // Forge has no max-stack check here and also compares capabilities; this stub refuses
        // unstackable items and skips capabilities.
        if (a.func_190926_b() || !a.func_77969_a(b) || a.func_77942_o() != b.func_77942_o() || a.func_77976_d() <= 1) {
            return false;
        }
        return !a.func_77942_o() || a.func_77978_p().equals(b.func_77978_p());
    }

    /** A copy with the given count; EMPTY for 0. */
    @Nonnull
    public static ItemStack copyStackWithSize(@Nonnull ItemStack stack, int size) {
        if (size == 0) {
            return ItemStack.field_190927_a;
        }
        ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(size);
        return copy;
    }
}
