// Stand-in for net.minecraft.nbt.INBT: only what the hnkinvention mod calls.
package net.minecraft.nbt;

/** A tag. Type ids: 1 byte, 3 int, 4 long, 8 string, 9 list, 10 compound, 11 int array. */
public interface INBT {
    byte getId();

    INBT copy();
}
