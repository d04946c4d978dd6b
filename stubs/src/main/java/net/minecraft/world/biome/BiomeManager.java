// Stand-in for net.minecraft.world.biome.BiomeManager: only what the hnkinvention mod calls.
package net.minecraft.world.biome;

import net.minecraft.util.math.BlockPos;

/** Stand-in form: a world area of one single biome. */
public class BiomeManager {
    private final Biome biome;

    public BiomeManager(Biome biome) {
        this.biome = biome;
    }

    public Biome getBiome(BlockPos pos) {
        return biome;
    }
}
