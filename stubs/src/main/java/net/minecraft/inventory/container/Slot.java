// Stand-in for net.minecraft.inventory.container.Slot: only what the hnkinvention mod calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class Slot {
    public final IInventory inventory;
    private final int slotIndex;
    public final int xPos;
    public final int yPos;

    public Slot(IInventory inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.slotIndex = index;
        this.xPos = x;
        this.yPos = y;
    }

    public boolean func_75214_a(ItemStack stack) {
        // The game's Slot.isItemValid returns true without asking the inventory; this stub defers
        // to the inventory's isItemValidForSlot.
        return inventory.isItemValidForSlot(slotIndex, stack);
    }

    public ItemStack func_75211_c() {
        return inventory.func_70301_a(slotIndex);
    }

    public boolean func_75216_d() {
        return !func_75211_c().func_190926_b();
    }

    public void func_75215_d(ItemStack stack) {
        inventory.func_70299_a(slotIndex, stack);
        func_75218_e();
    }

    public void func_75218_e() {
        inventory.func_70296_d();
    }

    public int getSlotStackLimit() {
        return inventory.func_70297_j_();
    }

    public int getItemStackLimit(ItemStack stack) {
        return getSlotStackLimit();
    }

    public ItemStack func_190901_a(PlayerEntity player, ItemStack stack) {
        func_75218_e();
        return stack;
    }
}
