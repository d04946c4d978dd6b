// Stand-in for net.minecraft.util.math.RayTraceContext: only what the hnkinvention mod calls.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;

public class RayTraceContext {
    private final Vec3d start;
    private final Vec3d end;

    /**
     * The block mode, fluid mode and entity are ignored here; the game keeps them to choose which
     * shapes a trace hits.
     */
    public RayTraceContext(Vec3d start, Vec3d end, BlockMode blockMode, FluidMode fluidMode, Entity entity) {
        this.start = start;
        this.end = end;
    }

    public Vec3d getStart() {
        return start;
    }

    public Vec3d getEnd() {
        return end;
    }

    public enum BlockMode {
        OUTLINE
    }

    public enum FluidMode {
        ANY
    }
}
