package com.dallalin.www.hnkinvention.tileentity.zonehandler;

import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.NonNullList;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * A fixed number of item stacks that one part of a machine (its input, output or fuel) keeps.
 * The tile entity builds its zones with an access check and a func_70296_d callback; a client
 * side container builds empty zones that the server's slot sync fills.
 * Each XxxZone only adds its two static factories.
 */
public abstract class MachineZone implements IInventory {

    /**
     * Tag type ids of the NBT format for an int and a compound, used to check and read the saved
     * entries.
     */
    private static final int NBT_TYPE_INT = 3;
    private static final int NBT_TYPE_COMPOUND = 10;

    // A client side container's zone: every player may use it and changes notify nobody.
    protected static final Predicate<PlayerEntity> ANY_PLAYER = player -> true;
    protected static final Runnable NO_NOTIFICATION = () -> { };

    private NonNullList<ItemStack> stacks;
    private final Predicate<PlayerEntity> canPlayerAccessInventoryLambda;
    private final Runnable markDirtyNotificationLambda;

    protected MachineZone(int size, Predicate<PlayerEntity> canPlayerAccessInventoryLambda,
                          Runnable markDirtyNotificationLambda) {
        // Every slot starts as the shared EMPTY stack; the size stays fixed until deserializeNBT
        // replaces the list.
        this.stacks = NonNullList.func_191197_a(size, ItemStack.field_190927_a);
        this.canPlayerAccessInventoryLambda = canPlayerAccessInventoryLambda;
        this.markDirtyNotificationLambda = markDirtyNotificationLambda;
    }

    /**
     * Writes the size and every non-empty stack with its slot number.
     */
    public CompoundNBT serializeNBT() {
        ListNBT items = new ListNBT();
        for (int i = 0; i < stacks.size(); i++) {
            // Empty slots are skipped, so a slot missing from the list loads back as EMPTY.
            if (!stacks.get(i).func_190926_b()) {
                CompoundNBT item = new CompoundNBT();
                item.func_74768_a("Slot", i);
                stacks.get(i).func_77955_b(item);
                items.add(item);
            }
        }
        CompoundNBT nbt = new CompoundNBT();
        nbt.func_218657_a("Items", items);
        // Size is saved apart from the stacks so trailing empty slots keep their count on load.
        nbt.func_74768_a("Size", stacks.size());
        return nbt;
    }

    /**
     * Replaces the contents with the saved ones. The saved size becomes the zone's size (a tag
     * without one keeps the current size); stacks saved for slots outside it are dropped.
     */
    public void deserializeNBT(CompoundNBT nbt) {
        int size = nbt.func_150297_b("Size", NBT_TYPE_INT) ? nbt.func_74762_e("Size") : stacks.size();
        // A new list, so nothing held before loading survives, even in slots the tag leaves out.
        stacks = NonNullList.func_191197_a(size, ItemStack.field_190927_a);
        ListNBT items = nbt.func_150295_c("Items", NBT_TYPE_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundNBT item = items.func_150305_b(i);
            int slot = item.func_74762_e("Slot");
            // Slots outside 0 to size - 1 are ignored rather than thrown on.
            if (slot >= 0 && slot < size) {
                stacks.set(slot, ItemStack.func_199557_a(item));
            }
        }
    }

    /**
     * Adds a copy of the stack to the slot, as far as the zone's and the item's stack limits and
     * the slot's current contents allow.
     *
     * @return what did not fit (EMPTY if all of it did)
     */
    public ItemStack increaseStackSize(int index, ItemStack itemStackToInsert) {
        if (itemStackToInsert.func_190926_b()) return ItemStack.field_190927_a;
        ItemStack existing = stacks.get(index);
        // E.g. a zone limit of 64 and an item that stacks to 16 give a limit of 16.
        int limit = Math.min(func_70297_j_(), itemStackToInsert.func_77976_d());
        int added;
        if (existing.func_190926_b()) {
            added = Math.min(limit, itemStackToInsert.func_190916_E());
            // A copy is stored, so the caller's stack is not shared with the zone.
            stacks.set(index, ItemHandlerHelper.copyStackWithSize(itemStackToInsert, added));
        } else if (ItemHandlerHelper.canItemStacksStack(existing, itemStackToInsert)) {
            // Example: 60 held, limit 64, inserting 10 gives room 4, adds 4 and returns 6.
            int room = Math.max(0, limit - existing.func_190916_E());
            added = Math.min(room, itemStackToInsert.func_190916_E());
            existing.func_190917_f(added);
        } else {
            added = 0;
        }
        // Notifies only when something was added; a refused insert leaves the owner unnotified.
        if (added > 0) func_70296_d();
        int leftOver = itemStackToInsert.func_190916_E() - added;
        return ItemHandlerHelper.copyStackWithSize(itemStackToInsert, leftOver);
    }

    @Override
    public int func_70302_i_() {
        return stacks.size();
    }

    @Override
    public boolean func_191420_l() {
        for (ItemStack stack : stacks) {
            if (!stack.func_190926_b()) return false;
        }
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return stacks.get(index);
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = stacks.get(index);
        // An empty slot or a count of zero or less removes nothing and notifies nobody.
        if (stack.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
        int removed = Math.min(count, stack.func_190916_E());
        ItemStack result = ItemHandlerHelper.copyStackWithSize(stack, removed);
        stack.func_190918_g(removed);
        // A drained stack is swapped for the shared EMPTY so this slot does not keep a zero-count
        // stack.
        if (stack.func_190926_b()) stacks.set(index, ItemStack.field_190927_a);
        func_70296_d();
        return result;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        ItemStack stack = stacks.get(index);
        stacks.set(index, ItemStack.field_190927_a);
        // Taking from an already empty slot notifies nobody.
        if (!stack.func_190926_b()) func_70296_d();
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        // The given stack itself is trimmed and stored, not a copy, so the caller still holds a
        // reference to the zone's contents.
        if (stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
        stacks.set(index, stack);
        func_70296_d();
    }

    @Override
    public void func_70296_d() {
        markDirtyNotificationLambda.run();
    }

    @Override
    public boolean func_70300_a(PlayerEntity player) {
        return canPlayerAccessInventoryLambda.test(player);
    }

    @Override
    public void func_174888_l() {
        for (int i = 0; i < stacks.size(); i++) {
            stacks.set(i, ItemStack.field_190927_a);
        }
        // Notifies even when the zone was already empty.
        func_70296_d();
    }
}
