// Stand-in for net.minecraft.entity.player.PlayerEntity: only what the hnkinvention mod calls.
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory(this);
    /** The open container (declared here, as in the game; the server and client players use it). */
    public Container field_71070_bA;

    public PlayerEntity(World world, String name) {
        super(world);
    }

    @Override
    public ItemStack getHeldItem(Hand hand) {
        return hand == Hand.MAIN_HAND ? field_71071_by.getCurrentItem() : field_71071_by.offHandInventory.get(0);
    }

    public void setHeldItem(Hand hand, ItemStack stack) {
        if (hand == Hand.MAIN_HAND) field_71071_by.mainInventory.set(field_71071_by.currentItem, stack);
        else field_71071_by.offHandInventory.set(0, stack);
    }

    public Iterable<ItemStack> func_184193_aE() {
        return field_71071_by.armorInventory;
    }

    /** Slots: 0..35 main inventory, 98 main hand, 99 off hand, 100..103 armour. */
    @Override
    public boolean func_174820_d(int slot, ItemStack stack) {
        if (slot >= 0 && slot < field_71071_by.mainInventory.size()) {
            field_71071_by.mainInventory.set(slot, stack);
        } else if (slot == 98) {
            setHeldItem(Hand.MAIN_HAND, stack);
        } else if (slot == 99) {
            setHeldItem(Hand.OFF_HAND, stack);
        } else if (slot >= 100 && slot < 100 + field_71071_by.armorInventory.size()) {
            // The game also maps slots 200 upward to the ender chest and refuses an item that does
            // not fit a non-head armour slot; this stub does neither.
            field_71071_by.armorInventory.set(slot - 100, stack);
        } else {
            return false;
        }
        return true;
    }

    public float func_70047_e() {
        return 1.62F;
    }

    @Override
    public void tick() {
        field_71071_by.tick();
    }

    public boolean isCreative() {
        return false;
    }
}
