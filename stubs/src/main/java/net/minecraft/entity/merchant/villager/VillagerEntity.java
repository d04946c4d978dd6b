// Stand-in for net.minecraft.entity.merchant.villager.VillagerEntity: only what the hnkinvention mod calls.
package net.minecraft.entity.merchant.villager;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public class VillagerEntity extends LivingEntity {
    public VillagerEntity(World world) {
        super(world);
    }
}
