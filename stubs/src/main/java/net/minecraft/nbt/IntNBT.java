// Stand-in for net.minecraft.nbt.IntNBT: only what the hnkinvention mod calls.
package net.minecraft.nbt;

public class IntNBT extends NumberNBT {
    private final int value;

    private IntNBT(int value) {
        this.value = value;
    }

    public static IntNBT valueOf(int value) {
        return new IntNBT(value);
    }

    @Override
    public long getLong() {
        return value;
    }

    @Override
    public byte func_74732_a() {
        return 3;
    }

    @Override
    public IntNBT func_74737_b() {
        return this;
    }

    @Override
    public String toString() {
        return value + "";
    }
}
