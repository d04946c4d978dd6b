// Stand-in for net.minecraft.entity.merchant.villager.WanderingTraderEntity: only what the hnkinvention mod calls.
package net.minecraft.entity.merchant.villager;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public class WanderingTraderEntity extends LivingEntity {
    public WanderingTraderEntity(World world) {
        super(world);
    }
}
