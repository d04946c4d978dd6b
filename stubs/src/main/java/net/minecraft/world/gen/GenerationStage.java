// Stand-in for net.minecraft.world.gen.GenerationStage: only what the hnkinvention mod calls.
package net.minecraft.world.gen;

public class GenerationStage {
    public enum Decoration {
        SURFACE_STRUCTURES
    }
}
