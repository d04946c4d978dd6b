// Stand-in for net.minecraft.world.biome.PlainsBiome: only what the hnkinvention mod calls.
package net.minecraft.world.biome;

public final class PlainsBiome extends Biome {
    public PlainsBiome() {
        super("plains");
    }
}
