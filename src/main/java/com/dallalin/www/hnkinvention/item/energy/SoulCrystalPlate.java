/*
 * Item class with no behaviour beyond ModGroup.itemGroup properties.
 */
package com.dallalin.www.hnkinvention.item.energy;

import com.dallalin.www.hnkinvention.group.ModGroup;

import net.minecraft.item.Item;

public class SoulCrystalPlate extends Item {
    public SoulCrystalPlate() {
        super(new Properties().func_200916_a(ModGroup.itemGroup));
    }
}
