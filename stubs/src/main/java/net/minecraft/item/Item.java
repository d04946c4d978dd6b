// Stand-in for net.minecraft.item.Item: only what the hnkinvention mod calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements IItemProvider {
    private final ItemGroup group;
    private final int maxStackSize;
    private final int maxDamage;
    private final Food food;
    private final Map<ResourceLocation, IItemPropertyGetter> propertyGetters = new HashMap<>();

    public Item(Properties properties) {
        this.group = properties.group;
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.food = properties.food;
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** fillItemGroup */
    public void func_150895_a(ItemGroup group, NonNullList<ItemStack> items) {
        if (func_194125_a(group)) {
            items.add(func_190903_i());
        }
    }

    /** isInGroup */
    protected boolean func_194125_a(ItemGroup group) {
        // The game's isInGroup also accepts the search tab for any item that has a group; this
        // stub matches only the item's own group.
        return group != null && group == getGroup();
    }

    /** addPropertyOverride */
    public final void func_185043_a(ResourceLocation key, IItemPropertyGetter getter) {
        propertyGetters.put(key, getter);
    }

    @Nullable
    public IItemPropertyGetter getPropertyGetter(ResourceLocation key) {
        return propertyGetters.get(key);
    }

    /** getDefaultInstance */
    public ItemStack func_190903_i() {
        return new ItemStack(this);
    }

    /** onItemUse */
    public ActionResultType func_195939_a(ItemUseContext context) {
        return ActionResultType.PASS;
    }

    /** addInformation */
    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
    }

    /** hasContainerItem (vanilla form) */
    public boolean func_77634_r() {
        // Always false in this stub, since its properties hold no container item; the game returns
        // true when the item was given one.
        return false;
    }

    public boolean hasContainerItem(ItemStack stack) {
        return func_77634_r();
    }

    /** The stack left in the crafting grid: EMPTY. */
    public ItemStack getContainerItem(ItemStack stack) {
        return ItemStack.field_190927_a;
    }

    /** inventoryTick */
    public void func_77663_a(ItemStack stack, World world, Entity entity, int itemSlot, boolean isSelected) {
    }

    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundNBT nbt) {
        return null;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    @Nullable
    public ItemGroup getGroup() {
        return group;
    }

    @Nullable
    public Food getFood() {
        return food;
    }

    @Override
    public String toString() {
        return getRegistryName() == null ? super.toString() : getRegistryName().getPath();
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private ItemGroup group;
        private Food food;

        /** group */
        public Properties func_200916_a(ItemGroup group) {
            this.group = group;
            return this;
        }

        /** maxStackSize */
        public Properties func_200917_a(int maxStackSize) {
            // The game throws here when a max damage is already set; this stub just overwrites the
            // size, so calling maxDamage after this resets it to 1.
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** maxDamage; a damageable item does not stack. */
        public Properties func_200918_c(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        /** food */
        public Properties func_221540_a(Food food) {
            this.food = food;
            return this;
        }
    }
}
