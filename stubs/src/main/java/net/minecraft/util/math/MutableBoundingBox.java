// Stand-in for net.minecraft.util.math.MutableBoundingBox: only what the hnkinvention mod calls.
package net.minecraft.util.math;

public class MutableBoundingBox {
    public int minX;
    public int minY;
    public int minZ;
    public int maxX;
    public int maxY;
    public int maxZ;

    /** Corners inclusive, stored as given. */
    public MutableBoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /** An inverted, empty box. */
    public static MutableBoundingBox getNewBoundingBox() {
        return new MutableBoundingBox(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public boolean isVecInside(Vec3i vec) {
        return vec.func_177958_n() >= minX && vec.func_177958_n() <= maxX
                && vec.func_177956_o() >= minY && vec.func_177956_o() <= maxY
                && vec.func_177952_p() >= minZ && vec.func_177952_p() <= maxZ;
    }
}
