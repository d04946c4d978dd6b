// Stand-in for net.minecraft.world.dimension.DimensionType: only what the hnkinvention mod calls.
package net.minecraft.world.dimension;

public class DimensionType {
    public static final DimensionType OVERWORLD = new DimensionType(0, "overworld");
    public static final DimensionType field_223228_b_ = new DimensionType(-1, "the_nether");
    public static final DimensionType field_223229_c_ = new DimensionType(1, "the_end");

    private final int id;
    private final String name;

    private DimensionType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
