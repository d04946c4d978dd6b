// Stand-in for net.minecraft.util.math.RayTraceResult: only what the hnkinvention mod calls.
package net.minecraft.util.math;

public abstract class RayTraceResult {
    protected final Vec3d hitResult;

    protected RayTraceResult(Vec3d hitVec) {
        this.hitResult = hitVec;
    }

    /** getType */
    public abstract Type func_216346_c();

    /** getHitVec */
    public Vec3d func_216347_e() {
        return hitResult;
    }

    public enum Type {
        MISS, BLOCK
    }
}
