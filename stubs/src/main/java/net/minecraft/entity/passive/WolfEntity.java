// Stand-in for net.minecraft.entity.passive.WolfEntity: only what the hnkinvention mod calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public class WolfEntity extends LivingEntity {
    public WolfEntity(World world) {
        super(world);
    }
}
