// Stand-in for net.minecraft.entity.passive.PigEntity: only what the hnkinvention mod calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public class PigEntity extends LivingEntity {
    public PigEntity(World world) {
        super(world);
    }
}
