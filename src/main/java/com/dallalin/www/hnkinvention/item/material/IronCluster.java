/*
 * Adds nothing to Item beyond placing it in the ModGroup.itemGroup tab.
 */
package com.dallalin.www.hnkinvention.item.material;

import com.dallalin.www.hnkinvention.group.ModGroup;

import net.minecraft.item.Item;

public class IronCluster extends Item {

    public IronCluster() {
        super(new Item.Properties().func_200916_a(ModGroup.itemGroup));
    }
}
