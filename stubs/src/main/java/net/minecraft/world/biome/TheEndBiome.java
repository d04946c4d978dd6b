// Stand-in for net.minecraft.world.biome.TheEndBiome: only what the hnkinvention mod calls.
package net.minecraft.world.biome;

public final class TheEndBiome extends Biome {
    public TheEndBiome() {
        super("the_end");
    }
}
