// Stand-in for net.minecraft.nbt.IntArrayNBT: only what the hnkinvention mod calls.
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayNBT implements INBT {
    /**
     * Copied on the way in and out here; the game keeps and returns the array itself.
     */
    private final int[] values;

    public IntArrayNBT(int[] values) {
        this.values = values.clone();
    }

    public int[] getIntArray() {
        return values.clone();
    }

    @Override
    public byte getId() {
        return 11;
    }

    @Override
    public IntArrayNBT copy() {
        return new IntArrayNBT(values);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayNBT && Arrays.equals(values, ((IntArrayNBT) o).values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return "[I;" + Arrays.toString(values).replaceAll("[\\[\\] ]", "") + "]";
    }
}
