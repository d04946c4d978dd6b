// Stand-in for net.minecraft.item.ItemGroup: only what the hnkinvention mod calls.
package net.minecraft.item;

import net.minecraft.util.NonNullList;
import net.minecraftforge.registries.ForgeRegistries;

/** A creative tab. */
public abstract class ItemGroup {
    /** FOOD (the stand-in has no vanilla items, so its icon is empty) */
    public static final ItemGroup field_78039_h = new ItemGroup("food") {
        @Override
        public ItemStack func_78016_d() {
            return ItemStack.field_190927_a;
        }
    };

    private ItemStack icon;

    /**
     * The label is ignored in this stub; the game keeps it and adds the tab to its tab list.
     */
    public ItemGroup(String label) {
    }

    /** createIcon */
    public abstract ItemStack func_78016_d();

    /** The icon, created once on first use. */
    public ItemStack getIcon() {
        if (icon == null) {
            icon = func_78016_d();
        }
        return icon;
    }

    /** Fills the list with the stacks every registered item shows in this tab. */
    public void fill(NonNullList<ItemStack> items) {
        for (Item item : ForgeRegistries.ITEMS) {
            item.func_150895_a(this, items);
        }
    }
}
