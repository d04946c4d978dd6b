// Stand-in for net.minecraft.block.material.Material: only what the hnkinvention mod calls.
package net.minecraft.block.material;

public final class Material {
    public static final Material AIR = new Material("air");
    /** ROCK */
    public static final Material field_151576_e = new Material("rock");
    /** IRON */
    public static final Material field_151573_f = new Material("iron");
    public static final Material GLASS = new Material("glass");
    public static final Material LAVA = new Material("lava");

    private final String name;

    private Material(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
