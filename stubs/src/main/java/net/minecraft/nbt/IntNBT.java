// Stand-in for net.minecraft.nbt.IntNBT: only what the hnkinvention mod calls.
package net.minecraft.nbt;

public class IntNBT extends NumberNBT {
    private final int value;

    private IntNBT(int value) {
        this.value = value;
    }

    /**
     * Builds a new tag on every call, where the game reuses cached tags for small values.
     */
    public static IntNBT valueOf(int value) {
        return new IntNBT(value);
    }

    @Override
    public long getLong() {
        return value;
    }

    @Override
    public byte getId() {
        return 3;
    }

    @Override
    public IntNBT copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "";
    }
}
