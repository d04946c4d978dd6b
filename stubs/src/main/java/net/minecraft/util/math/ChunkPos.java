// Stand-in for net.minecraft.util.math.ChunkPos: only what the hnkinvention mod calls.
package net.minecraft.util.math;

public class ChunkPos {
    /**
     * Ignores x and z here; the game stores them.
     */
    public ChunkPos(int x, int z) {
    }
}
