// Stand-in for net.minecraft.entity.monster.ZombiePigmanEntity: only what the hnkinvention mod calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public class ZombiePigmanEntity extends LivingEntity {
    public ZombiePigmanEntity(World world) {
        super(world);
    }
}
