/*
 * Checks item behaviour outside the world: what an id card leaves behind after crafting, the food
 * values of the two meat pastes, and which items the creative tabs list. The tab helper fills a
 * fresh list from a tab and keeps only the set of items. Because of that, order and repeated
 * stacks play no part in the tab checks.
 */
package com.dallalin.www.hnkinvention.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dallalin.www.hnkinvention.TestGame;
import com.dallalin.www.hnkinvention.group.ModGroup;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;

import java.util.Set;
import java.util.stream.Collectors;

import com.mojang.datafixers.util.Pair;

import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.NonNullList;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ItemsTest {

    private static Set<Item> tab(ItemGroup group) {
        NonNullList<ItemStack> items = NonNullList.create();
        group.fill(items);
        return items.stream().map(ItemStack::func_77973_b).collect(Collectors.toSet());
    }

    @Test
    void idCardComesBackOneDamageWorseFromEachCraftingAndIsGoneAfterTheTenth() {
        TestGame.world();
        ItemStack card = new ItemStack(ItemRegistry.idcard.get());
        // Nine uses each leave a card behind; the leftover's damage climbs from 1 to 9, while the
        // card it came from keeps its own damage.
        for (int use = 1; use <= 9; use++) {
            assertTrue(card.hasContainerItem());
            ItemStack left = card.getContainerItem();
            assertEquals(use - 1, card.getDamage(), "the crafted card itself is untouched");
            assertSame(ItemRegistry.idcard.get(), left.func_77973_b());
            assertEquals(use, left.getDamage());
            // The next round starts from the leftover card, so damage builds up across uses.
            card = left;
        }
        // The tenth use, from a card at damage 9, leaves an empty stack, so no card remains.
        assertTrue(card.getContainerItem().func_190926_b());
    }

    @Test
    void meatPastesAreFoodsInTheFoodTab() {
        TestGame.world();
        Food raw = ItemRegistry.meatpaste.get().getFood();
        assertEquals(2, raw.getHealing());
        assertEquals(0f, raw.getSaturation());
        assertEquals(1, raw.getEffects().size());
        Pair<EffectInstance, Float> effect = raw.getEffects().get(0);
        assertSame(Effects.field_76438_s, effect.getFirst().getPotion());
        // 300 ticks is 15 seconds at the game's 20 ticks per second; amplifier 1 is level II, and
        // 0.8 is the chance the effect is applied.
        assertEquals(300, effect.getFirst().getDuration());
        assertEquals(1, effect.getFirst().getAmplifier());
        assertEquals(0.8f, effect.getSecond());

        Food cooked = ItemRegistry.cookedmeatpaste.get().getFood();
        assertEquals(8, cooked.getHealing());
        assertEquals(6.0f, cooked.getSaturation());
        assertTrue(cooked.getEffects().isEmpty());

        Set<Item> food = tab(ItemGroup.field_78039_h);
        assertTrue(food.contains(ItemRegistry.meatpaste.get()) && food.contains(ItemRegistry.cookedmeatpaste.get()));
    }

    @Test
    void creativeTabShowsADawnCrystalAndHoldsEveryOtherItemOfTheMod() {
        TestGame.world();
        assertSame(ItemRegistry.dawncrystal.get(), ModGroup.itemGroup.getIcon().func_77973_b());

        // Takes every registered item in the mod's namespace, so any newly added item must also
        // appear in the mod tab.
        Set<Item> expected = ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> item.getRegistryName().getNamespace().equals("hnkinvention"))
                .collect(Collectors.toSet());
        // The meat pastes are taken out because the mod tab must not list them; the equality below
        // fails if it does.
        expected.remove(ItemRegistry.meatpaste.get());
        expected.remove(ItemRegistry.cookedmeatpaste.get());
        // The count fixes the mod's item total, so adding or removing an item means changing this
        // 50.
        assertEquals(50, expected.size());
        assertEquals(expected, tab(ModGroup.itemGroup));
    }
}
