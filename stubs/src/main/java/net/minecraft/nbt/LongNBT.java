// Stand-in for net.minecraft.nbt.LongNBT: only what the hnkinvention mod calls.
package net.minecraft.nbt;

public class LongNBT extends NumberNBT {
    private final long value;

    private LongNBT(long value) {
        this.value = value;
    }

    /**
     * Builds a new tag on every call, where the game reuses cached tags for small values.
     */
    public static LongNBT valueOf(long value) {
        return new LongNBT(value);
    }

    @Override
    public long getLong() {
        return value;
    }

    @Override
    public byte getId() {
        return 4;
    }

    @Override
    public LongNBT copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
