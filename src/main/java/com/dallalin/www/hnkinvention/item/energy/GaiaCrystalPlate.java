/*
 * Held item that turns into the gaiacrystal item when enough matching mobs are close by. Each
 * server-side func_77663_a call first checks that the stack is selected and the dimension or
 * height test passes, then counts entities in a box around the holder. If either count is reached,
 * the slot gets a new stack of the same size.
 */
package com.dallalin.www.hnkinvention.item.energy;

import com.dallalin.www.hnkinvention.group.ModGroup;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.ZombiePigmanEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;

public class GaiaCrystalPlate extends Item {
    public GaiaCrystalPlate() {
        super(new Item.Properties().func_200916_a(ModGroup.itemGroup));
    }

    @Override
    public void func_77663_a(ItemStack stack, World worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        // Convert to Gaia Crystal when many pigs nearby and it's underground or in Nether
        if (!worldIn.field_72995_K) {
            // Passes if the dimension type equals DimensionType.field_223228_b_, or if
            // func_76569_d holds and the func_177956_o position value is below 18 (17 passes, 18
            // fails).
            if (isSelected && (worldIn.func_201675_m().func_186058_p() == DimensionType.field_223228_b_ || (worldIn.func_201675_m().func_76569_d() && entityIn.func_180425_c().func_177956_o() < 18))) {
                boolean enoughMobsNearby = false;
                // Box reaches 5 blocks either way on x and z and 1 either way on y, giving a 10 by
                // 2 by 10 region centred on the entity.
                AxisAlignedBB aabb = new AxisAlignedBB(entityIn.func_226277_ct_() - 5, entityIn.func_226278_cu_() - 1, entityIn.func_226281_cx_() - 5, entityIn.func_226277_ct_() + 5, entityIn.func_226278_cu_() + 1, entityIn.func_226281_cx_() + 5);
                if (worldIn.func_217357_a(PigEntity.class, aabb).size() >= 10) {
                    //Pig
                    enoughMobsNearby = true;
                }
                if (!enoughMobsNearby) {
                    // Queried only when the pig count fell short; 3 ZombiePigmanEntity suffice,
                    // against 10 PigEntity.
                    if (worldIn.func_217357_a(ZombiePigmanEntity.class, aabb).size() >= 3) {
                        //Zombie Pig
                        enoughMobsNearby = true;
                    }
                }

                if (enoughMobsNearby) {
                    // The count carries over, so 4 plates become 4 of the gaiacrystal item in the
                    // same slot.
                    int stackSize = stack.func_190916_E();
                    stack = ItemRegistry.gaiacrystal.get().func_190903_i();
                    stack.func_190920_e(stackSize);
                    entityIn.func_174820_d(itemSlot, stack);
                }
            }
        }
    }
}
