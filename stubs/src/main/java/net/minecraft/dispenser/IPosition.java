// Stand-in for net.minecraft.dispenser.IPosition: only what the hnkinvention mod calls.
package net.minecraft.dispenser;

public interface IPosition {
    /** getX */
    double func_82615_a();

    /** getY */
    double func_82617_b();

    /** getZ */
    double func_82616_c();
}
