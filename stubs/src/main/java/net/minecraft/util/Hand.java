// Stand-in for net.minecraft.util.Hand: only what the hnkinvention mod calls.
package net.minecraft.util;

public enum Hand {
    MAIN_HAND,
    OFF_HAND
}
