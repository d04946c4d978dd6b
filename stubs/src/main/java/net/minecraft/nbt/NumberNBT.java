// Stand-in for net.minecraft.nbt.NumberNBT: only what the hnkinvention mod calls.
package net.minecraft.nbt;

/** Base of the number tags; any of them reads as any number type. */
public abstract class NumberNBT implements INBT {
    public abstract long getLong();

    public int getInt() {
        return (int) getLong();
    }

    public byte getByte() {
        return (byte) getLong();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumberNBT) o).getLong() == getLong();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getLong());
    }
}
