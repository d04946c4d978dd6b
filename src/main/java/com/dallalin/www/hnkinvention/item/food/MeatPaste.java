/*
 * Defines an edible item whose food carries a status effect. The static EffectInstance is declared
 * first so it exists before the Food that takes it is built.
 */
package com.dallalin.www.hnkinvention.item.food;

import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;

public class MeatPaste extends Item {

    /**
     * Lasts 300 ticks, which is 15 seconds at 20 ticks per second; amplifier 1 means the second
     * level.
     */
    private static EffectInstance effectInstance = new EffectInstance(Effects.field_76438_s, 300, 1);
    private static Food food = new Food.Builder().func_221456_a(2).func_221452_a(effectInstance, 0.8F).func_221453_d();
    public MeatPaste() {
        super(new Item.Properties().func_221540_a(food).func_200916_a(ItemGroup.field_78039_h));
    }
}
