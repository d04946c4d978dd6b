// Stand-in for net.minecraft.util.math.Vec3d: only what the hnkinvention mod calls.
package net.minecraft.util.math;

public class Vec3d {
    /** x */
    public final double field_72450_a;
    /** y */
    public final double field_72448_b;
    /** z */
    public final double field_72449_c;

    public Vec3d(double x, double y, double z) {
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    /** add */
    public Vec3d func_72441_c(double x, double y, double z) {
        return new Vec3d(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    /** getX */
    public double func_82615_a() {
        return field_72450_a;
    }

    /** getY */
    public double func_82617_b() {
        return field_72448_b;
    }

    /** getZ */
    public double func_82616_c() {
        return field_72449_c;
    }
}
