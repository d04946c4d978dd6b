// Stand-in for net.minecraft.inventory.Inventory: only what the hnkinvention mod calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraftforge.items.ItemHandlerHelper;

/** A plain inventory of a fixed number of stacks. */
public class Inventory implements IInventory {
    private final NonNullList<ItemStack> stacks;

    public Inventory(int size) {
        this.stacks = NonNullList.func_191197_a(size, ItemStack.field_190927_a);
    }

    public Inventory(ItemStack... stacks) {
        this(stacks.length);
        for (int i = 0; i < stacks.length; i++) {
            this.stacks.set(i, stacks[i]);
        }
    }

    @Override
    public int func_70302_i_() {
        return stacks.size();
    }

    @Override
    public boolean func_191420_l() {
        for (ItemStack stack : stacks) {
            if (!stack.func_190926_b()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return index >= 0 && index < stacks.size() ? stacks.get(index) : ItemStack.field_190927_a;
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = func_70301_a(index);
        if (stack.func_190926_b() || count <= 0) {
            return ItemStack.field_190927_a;
        }
        ItemStack taken = ItemHandlerHelper.copyStackWithSize(stack, Math.min(count, stack.func_190916_E()));
        stack.func_190918_g(taken.func_190916_E());
        func_70296_d();
        return taken;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        // An index out of range reads as EMPTY here, so nothing is removed and EMPTY is returned;
        // the game's removeStackFromSlot reads the list directly and throws.
        ItemStack stack = func_70301_a(index);
        if (stack.func_190926_b()) {
            return ItemStack.field_190927_a;
        }
        stacks.set(index, ItemStack.field_190927_a);
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        stacks.set(index, stack);
        if (!stack.func_190926_b() && stack.func_190916_E() > func_70297_j_()) {
            stack.func_190920_e(func_70297_j_());
        }
        func_70296_d();
    }

    /**
     * Unlike the game's Inventory, whose markDirty notifies its registered change listeners, this
     * stub's body is empty, so decrStackSize, setInventorySlotContents and clear notify no one.
     */
    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(PlayerEntity player) {
        return true;
    }

    @Override
    public void func_174888_l() {
        stacks.clear();
        func_70296_d();
    }
}
