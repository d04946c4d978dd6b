// Stand-in for net.minecraft.world.biome.NetherBiome: only what the hnkinvention mod calls.
package net.minecraft.world.biome;

public final class NetherBiome extends Biome {
    public NetherBiome() {
        super("nether");
    }
}
