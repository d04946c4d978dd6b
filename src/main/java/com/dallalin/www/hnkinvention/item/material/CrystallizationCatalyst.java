/*
 * Adds no behavior to Item; its properties only set the ModGroup.itemGroup tab.
 */
package com.dallalin.www.hnkinvention.item.material;

import com.dallalin.www.hnkinvention.group.ModGroup;

import net.minecraft.item.Item;

public class CrystallizationCatalyst extends Item {

    public CrystallizationCatalyst(){
        super(new Item.Properties().func_200916_a(ModGroup.itemGroup));
    }
}
