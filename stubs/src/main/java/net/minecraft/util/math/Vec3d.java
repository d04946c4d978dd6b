// Stand-in for net.minecraft.util.math.Vec3d: only what the hnkinvention mod calls.
package net.minecraft.util.math;

import net.minecraft.dispenser.IPosition;

public class Vec3d implements IPosition {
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

    public Vec3d add(Vec3d other) {
        return func_72441_c(other.field_72450_a, other.field_72448_b, other.field_72449_c);
    }

    public Vec3d subtract(Vec3d other) {
        return func_72441_c(-other.field_72450_a, -other.field_72448_b, -other.field_72449_c);
    }

    public Vec3d scale(double factor) {
        return new Vec3d(field_72450_a * factor, field_72448_b * factor, field_72449_c * factor);
    }

    public double length() {
        return Math.sqrt(field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c);
    }

    public double squareDistanceTo(Vec3d other) {
        double dx = field_72450_a - other.field_72450_a;
        double dy = field_72448_b - other.field_72448_b;
        double dz = field_72449_c - other.field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public double func_82615_a() {
        return field_72450_a;
    }

    @Override
    public double func_82617_b() {
        return field_72448_b;
    }

    @Override
    public double func_82616_c() {
        return field_72449_c;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Vec3d)) {
            return false;
        }
        Vec3d other = (Vec3d) o;
        return Double.compare(field_72450_a, other.field_72450_a) == 0
                && Double.compare(field_72448_b, other.field_72448_b) == 0
                && Double.compare(field_72449_c, other.field_72449_c) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new double[] {field_72450_a, field_72448_b, field_72449_c});
    }

    @Override
    public String toString() {
        return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
    }
}
