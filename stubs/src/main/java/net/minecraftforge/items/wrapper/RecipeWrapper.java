// Stand-in for net.minecraftforge.items.wrapper.RecipeWrapper: only what the hnkinvention mod calls.
package net.minecraftforge.items.wrapper;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;

/** IInventory view of an item handler, used as the recipes' inventory. */
public class RecipeWrapper implements IInventory {
    protected final IItemHandlerModifiable inv;

    public RecipeWrapper(IItemHandlerModifiable inv) {
        this.inv = inv;
    }

    @Override
    public int func_70302_i_() {
        return inv.getSlots();
    }

    @Override
    public boolean func_191420_l() {
        for (int i = 0; i < inv.getSlots(); i++) {
            if (!inv.getStackInSlot(i).func_190926_b()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return inv.getStackInSlot(index);
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = inv.getStackInSlot(index);
        // Forge's RecipeWrapper hands this to ItemStack.split, but for a count of zero or less
        // this stub returns EMPTY and changes nothing.
        if (stack.func_190926_b() || count <= 0) {
            return ItemStack.field_190927_a;
        }
        ItemStack taken = ItemHandlerHelper.copyStackWithSize(stack, Math.min(count, stack.func_190916_E()));
        stack.func_190918_g(taken.func_190916_E());
        return taken;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        ItemStack stack = inv.getStackInSlot(index);
        if (stack.func_190926_b()) {
            return ItemStack.field_190927_a;
        }
        inv.setStackInSlot(index, ItemStack.field_190927_a);
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        inv.setStackInSlot(index, stack);
    }

    @Override
    public int func_70297_j_() {
        return inv.getSlotLimit(0);
    }

    @Override
    public boolean isItemValidForSlot(int index, ItemStack stack) {
        return inv.isItemValid(index, stack);
    }

    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(PlayerEntity player) {
        return false;
    }

    @Override
    public void func_174888_l() {
        for (int i = 0; i < inv.getSlots(); i++) {
            inv.setStackInSlot(i, ItemStack.field_190927_a);
        }
    }
}
