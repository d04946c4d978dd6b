// Stand-in for net.minecraft.item.ItemStack: only what the hnkinvention mod calls.
package net.minecraft.item;

import java.util.Random;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * An item with a count and an optional NBT tag. Damage is kept in the tag under "Damage", as the game
 * does, so copies, NBT and packets carry it. Capabilities come from the item's initCapabilities.
 */
public final class ItemStack implements ICapabilityProvider {
    /** What an empty stack reports as its item. */
    private static final Item AIR = new Item(new Item.Properties()).setRegistryName("minecraft:air");
    /** EMPTY */
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private CompoundNBT tag;
    private final ICapabilityProvider capabilities;

    public ItemStack(IItemProvider item) {
        this(item, 1);
    }

    public ItemStack(@Nullable IItemProvider item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.capabilities = this.item == null ? null : this.item.initCapabilities(this, null);
    }

    /** areItemsEqual: same item, count and tag ignored; an empty stack only equals itself. */
    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        if (a == b) {
            return true;
        }
        return !a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b);
    }

    public static boolean areItemStackTagsEqual(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) {
            return true;
        }
        if (a.func_190926_b() || b.func_190926_b()) {
            return false;
        }
        return a.tag == null ? b.tag == null : a.tag.equals(b.tag);
    }

    /** read: from "id", "Count" and "tag"; an unknown item gives EMPTY. */
    public static ItemStack func_199557_a(CompoundNBT nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.getString("id")));
        if (item == null) {
            return field_190927_a;
        }
        ItemStack stack = new ItemStack(item, nbt.getByte("Count"));
        if (nbt.func_150297_b("tag", 10)) {
            stack.tag = nbt.func_74775_l("tag").copy();
        }
        return stack;
    }

    /** write */
    public CompoundNBT func_77955_b(CompoundNBT nbt) {
        ResourceLocation id = func_77973_b().getRegistryName();
        nbt.putString("id", String.valueOf(id));
        nbt.putByte("Count", (byte) func_190916_E());
        if (tag != null) {
            nbt.func_218657_a("tag", tag.copy());
        }
        return nbt;
    }

    /** getItem: the stack's item (an air item when empty). */
    public Item func_77973_b() {
        return func_190926_b() ? AIR : item;
    }

    /** isEmpty */
    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == AIR || count <= 0;
    }

    /** getCount */
    public int func_190916_E() {
        return func_190926_b() ? 0 : count;
    }

    /** setCount */
    public void func_190920_e(int count) {
        this.count = count;
    }

    /** grow */
    public void func_190917_f(int amount) {
        func_190920_e(count + amount);
    }

    /** shrink */
    public void func_190918_g(int amount) {
        func_190917_f(-amount);
    }

    /** getMaxStackSize */
    public int func_77976_d() {
        return func_77973_b().getMaxStackSize();
    }

    /** isItemEqual: same item as a non-empty other stack. */
    public boolean func_77969_a(ItemStack other) {
        return !other.func_190926_b() && func_77973_b() == other.func_77973_b();
    }

    /** copy: item, count and a copy of the tag, with fresh capabilities; EMPTY for an empty stack. */
    public ItemStack func_77946_l() {
        if (func_190926_b()) {
            return field_190927_a;
        }
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) {
            copy.tag = tag.copy();
        }
        return copy;
    }

    /** hasTag */
    public boolean func_77942_o() {
        return !func_190926_b() && tag != null;
    }

    /** getTag */
    @Nullable
    public CompoundNBT func_77978_p() {
        return tag;
    }

    public void setTag(@Nullable CompoundNBT tag) {
        this.tag = tag;
    }

    /** getOrCreateTag */
    public CompoundNBT func_196082_o() {
        if (tag == null) {
            tag = new CompoundNBT();
        }
        return tag;
    }

    public int getDamage() {
        return tag == null ? 0 : tag.func_74762_e("Damage");
    }

    /** setDamage */
    public void func_196085_b(int damage) {
        // A tagless stack set to 0 gets no tag in this stub, unlike the game, which always writes
        // "Damage".
        if (tag != null || damage > 0) {
            func_196082_o().func_74768_a("Damage", Math.max(0, damage));
        }
    }

    public int getMaxDamage() {
        return func_77973_b().getMaxDamage();
    }

    public boolean isDamageable() {
        // The tag's "Unbreakable" flag is ignored in this stub; the game treats such a stack as
        // not damageable.
        return !func_190926_b() && getMaxDamage() > 0;
    }

    /** attemptDamageItem: adds the damage; true when the stack is now broken. */
    public boolean func_96631_a(int amount, Random rand, @Nullable ServerPlayerEntity player) {
        if (!isDamageable()) {
            return false;
        }
        // No Unbreaking reduction or advancement trigger in this stub, unlike the game; rand and
        // player go unused.
        int damage = getDamage() + amount;
        func_196085_b(damage);
        return damage >= getMaxDamage();
    }

    public ItemStack getContainerItem() {
        return func_77973_b().getContainerItem(this);
    }

    public boolean hasContainerItem() {
        return func_77973_b().hasContainerItem(this);
    }

    public void inventoryTick(World world, Entity entity, int slot, boolean selected) {
        if (!func_190926_b()) {
            item.func_77663_a(this, world, entity, slot, selected);
        }
    }

    public ActionResultType onItemUse(ItemUseContext context) {
        return func_77973_b().func_195939_a(context);
    }

    /** The item's registry path. */
    public String getDisplayName() {
        // The game returns the translated name as a text component, not the registry path.
        ResourceLocation id = func_77973_b().getRegistryName();
        return id == null ? String.valueOf(func_77973_b()) : id.getPath();
    }

    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        if (func_190926_b() || capabilities == null) {
            return LazyOptional.empty();
        }
        return capabilities.getCapability(cap, side);
    }

    @Override
    public String toString() {
        return func_190916_E() + " " + func_77973_b();
    }
}
