// Stand-in for net.minecraft.world.biome.BiomeManager: only what the hnkinvention mod calls.
package net.minecraft.world.biome;

public class BiomeManager {
}
