// Stand-in for net.minecraft.entity.player.PlayerInventory: only what the hnkinvention mod calls.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/** IInventory indices: 0..35 main (0..8 hotbar), 36..39 armour, 40 off hand. */
public class PlayerInventory implements IInventory {
    public final NonNullList<ItemStack> mainInventory = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> armorInventory = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> offHandInventory = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    public int currentItem;
    public final PlayerEntity player;
    private ItemStack cursor = ItemStack.field_190927_a;

    public PlayerInventory(PlayerEntity player) {
        this.player = player;
    }

    public ItemStack getCurrentItem() {
        return currentItem >= 0 && currentItem < 9 ? mainInventory.get(currentItem) : ItemStack.field_190927_a;
    }

    public ItemStack func_70445_o() {
        return cursor;
    }

    public void setItemStack(ItemStack stack) {
        cursor = stack;
    }

    /** Ticks every stack: main slots with their index (selected = current hotbar slot), then armour and off hand. */
    public void tick() {
        tickList(mainInventory, true);
        tickList(armorInventory, false);
        tickList(offHandInventory, false);
    }

    private void tickList(NonNullList<ItemStack> list, boolean main) {
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = list.get(i);
            // The game passes currentItem == i for armour and off-hand slots too, so their slot 0
            // reads as selected when the first hotbar slot is; here only main slots can be
            // selected.
            if (!stack.func_190926_b()) stack.inventoryTick(player.field_70170_p, player, i, main && i == currentItem);
        }
    }

    private NonNullList<ItemStack> listOf(int index) {
        return index < 36 ? mainInventory : index < 40 ? armorInventory : offHandInventory;
    }

    private int indexIn(int index) {
        return index < 36 ? index : index < 40 ? index - 36 : index - 40;
    }

    @Override
    public int func_70302_i_() {
        return 41;
    }

    @Override
    public boolean func_191420_l() {
        for (int i = 0; i < func_70302_i_(); i++) if (!func_70301_a(i).func_190926_b()) return false;
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        if (index < 0 || index >= func_70302_i_()) return ItemStack.field_190927_a;
        return listOf(index).get(indexIn(index));
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = func_70301_a(index);
        if (stack.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
        int n = Math.min(count, stack.func_190916_E());
        ItemStack taken = stack.func_77946_l();
        taken.func_190920_e(n);
        stack.func_190918_g(n);
        if (stack.func_190926_b()) func_70299_a(index, ItemStack.field_190927_a);
        return taken;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        ItemStack stack = func_70301_a(index);
        if (!stack.func_190926_b()) func_70299_a(index, ItemStack.field_190927_a);
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        if (index >= 0 && index < func_70302_i_()) listOf(index).set(indexIn(index), stack);
    }

    /**
     * The game counts each call here; this stub keeps no count.
     */
    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(PlayerEntity player) {
        // The argument is ignored; the game also refuses a player more than 8 blocks away, a
        // squared distance over 64.
        return this.player.isAlive();
    }

    @Override
    public void func_174888_l() {
        for (int i = 0; i < func_70302_i_(); i++) func_70299_a(i, ItemStack.field_190927_a);
    }
}
