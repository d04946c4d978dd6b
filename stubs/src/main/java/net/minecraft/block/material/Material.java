// Stand-in for net.minecraft.block.material.Material: only what the hnkinvention mod calls.
package net.minecraft.block.material;

public final class Material {
    public static final Material AIR = new Material();
    /** ROCK */
    public static final Material field_151576_e = new Material();
    /** IRON */
    public static final Material field_151573_f = new Material();
    public static final Material GLASS = new Material();
    public static final Material LAVA = new Material();

    private Material() {
    }
}
