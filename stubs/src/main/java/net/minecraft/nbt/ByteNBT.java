// Stand-in for net.minecraft.nbt.ByteNBT: only what the hnkinvention mod calls.
package net.minecraft.nbt;

public class ByteNBT extends NumberNBT {
    private final byte value;

    private ByteNBT(byte value) {
        this.value = value;
    }

    /**
     * Builds a new tag on every call, where the game hands out one cached tag per byte value.
     */
    public static ByteNBT valueOf(byte value) {
        return new ByteNBT(value);
    }

    @Override
    public long getLong() {
        return value;
    }

    @Override
    public byte getId() {
        return 1;
    }

    @Override
    public ByteNBT copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
