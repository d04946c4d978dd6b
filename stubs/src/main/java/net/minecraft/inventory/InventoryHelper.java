// Stand-in for net.minecraft.inventory.InventoryHelper: only what the hnkinvention mod calls.
package net.minecraft.inventory;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class InventoryHelper {
    /** dropInventoryItems: every non-empty stack is spawned at the block. */
    public static void func_180175_a(World world, BlockPos pos, IInventory inventory) {
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), inventory.func_70301_a(i));
        }
    }

    /** spawnItemStack: the item entity gets the items, the stack passed in is left empty (as the game does). */
    public static void func_180173_a(World world, double x, double y, double z, ItemStack stack) {
        if (stack.func_190926_b()) {
            return;
        }
        // This stub spawns one entity at the exact coordinates; the game splits the stack into
        // randomly offset, moving pieces.
        world.addEntity(new ItemEntity(world, x, y, z, stack.func_77946_l()));
        stack.func_190920_e(0);
    }
}
