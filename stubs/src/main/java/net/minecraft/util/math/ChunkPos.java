// Stand-in for net.minecraft.util.math.ChunkPos: only what the hnkinvention mod calls.
package net.minecraft.util.math;

public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getXStart() {
        return x << 4;
    }

    public int getZStart() {
        return z << 4;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos && x == ((ChunkPos) o).x && z == ((ChunkPos) o).z;
    }

    @Override
    public int hashCode() {
        return 31 * x + z;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + z + "]";
    }
}
