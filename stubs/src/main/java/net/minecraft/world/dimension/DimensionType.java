// Stand-in for net.minecraft.world.dimension.DimensionType: only what the hnkinvention mod calls.
package net.minecraft.world.dimension;

public class DimensionType {
    public static final DimensionType OVERWORLD = new DimensionType();
    /** THE_NETHER */
    public static final DimensionType field_223228_b_ = new DimensionType();
    /** THE_END */
    public static final DimensionType field_223229_c_ = new DimensionType();

    private DimensionType() {
    }
}
