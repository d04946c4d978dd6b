// Stand-in for net.minecraft.util.IItemProvider: only what the hnkinvention mod calls.
package net.minecraft.util;

import net.minecraft.item.Item;

public interface IItemProvider {
    Item asItem();
}
