// Stand-in for net.minecraftforge.api.distmarker.Dist: only what the hnkinvention mod calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
