// Stand-in for net.minecraft.world.dimension.Dimension: only what the hnkinvention mod calls.
package net.minecraft.world.dimension;

public class Dimension {
    private final DimensionType type;

    public Dimension(DimensionType type) {
        this.type = type;
    }

    public DimensionType func_186058_p() {
        return type;
    }

    /** True for overworld-like dimensions: only the overworld here. */
    public boolean func_76569_d() {
        return type == DimensionType.OVERWORLD;
    }
}
