// Stand-in for net.minecraft.world.dimension.Dimension: only what the hnkinvention mod calls.
package net.minecraft.world.dimension;

import net.minecraft.world.World;

public class Dimension {
    private final World world;
    private final DimensionType type;

    public Dimension(World world, DimensionType type) {
        this.world = world;
        this.type = type;
    }

    public DimensionType func_186058_p() {
        return type;
    }

    /** True for overworld-like dimensions: only the overworld here. */
    public boolean func_76569_d() {
        return type == DimensionType.OVERWORLD;
    }

    public World getWorld() {
        return world;
    }
}
