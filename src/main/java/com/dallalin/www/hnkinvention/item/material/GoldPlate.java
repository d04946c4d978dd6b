/*
 * A plain item; the unqualified Properties is Item.Properties, placed in ModGroup.itemGroup.
 */
package com.dallalin.www.hnkinvention.item.material;

import com.dallalin.www.hnkinvention.group.ModGroup;

import net.minecraft.item.Item;

public class GoldPlate extends Item {

    public GoldPlate(){
        super(new Properties().func_200916_a(ModGroup.itemGroup));
    }
}
