// Stand-in for net.minecraft.entity.LivingEntity: only what the hnkinvention mod calls.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;

public class LivingEntity extends Entity {
    private final NonNullList<ItemStack> hands = NonNullList.func_191197_a(2, ItemStack.field_190927_a);

    public LivingEntity(World world) {
        super(world);
    }

    public ItemStack getHeldItem(Hand hand) {
        // Null reads the off hand here; the game throws for a hand it does not know.
        return hands.get(hand == Hand.MAIN_HAND ? 0 : 1);
    }

    public ItemStack func_184614_ca() {
        return getHeldItem(Hand.MAIN_HAND);
    }

    public ItemStack func_184592_cb() {
        return getHeldItem(Hand.OFF_HAND);
    }
}
