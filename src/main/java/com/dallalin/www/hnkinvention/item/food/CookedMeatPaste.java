/*
 * Defines an edible item; one static Food, built from the float 6.0F and the int 8, is shared by
 * every instance.
 */
package com.dallalin.www.hnkinvention.item.food;

import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;

public class CookedMeatPaste extends Item {

    private static Food food = new Food.Builder().func_221454_a(6.0F).func_221456_a(8).func_221453_d();

    public CookedMeatPaste() {
        super(new Item.Properties().func_221540_a(food).func_200916_a(ItemGroup.field_78039_h));
    }

}
