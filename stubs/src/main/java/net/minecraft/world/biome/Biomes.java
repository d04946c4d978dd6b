// Stand-in for net.minecraft.world.biome.Biomes: only what the hnkinvention mod calls.
package net.minecraft.world.biome;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla biomes the stand-in has; each registers itself into ForgeRegistries.BIOMES. */
public class Biomes {
    public static final Biome field_76778_j = register("nether", new NetherBiome());
    public static final Biome PLAINS = register("plains", new PlainsBiome());
    public static final Biome THE_END = register("the_end", new TheEndBiome());

    private static Biome register(String name, Biome biome) {
        biome.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.BIOMES.register(biome);
        return biome;
    }
}
