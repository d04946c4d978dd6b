/*
 * Boots the mod and checks what registration and both setups leave behind. It checks exact counts
 * of the mod's entries in six Forge registries and a few named entries. It also checks the four
 * structure piece types, the two named structures with a count of four in every biome, and a
 * screen factory for each registered container type.
 */
package com.dallalin.www.hnkinvention;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dallalin.www.hnkinvention.utility.FeatureRegistry;

import net.minecraft.client.gui.ScreenManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

class ModLoadsTest {

    /**
     * Counts only ids in the hnkinvention namespace, so entries of the game itself and of other
     * mods do not count.
     */
    private static long ours(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.getNamespace().equals("hnkinvention")).count();
    }

    /**
     * Each path is its own assertion with the path as its message, so a failure names the entry
     * that is missing.
     */
    private static void has(IForgeRegistry<?> registry, String... paths) {
        for (String path : paths) {
            assertTrue(registry.containsKey(new ResourceLocation("hnkinvention", path)), path);
        }
    }

    @Test
    void bootRegistersEverythingAndRunsBothSetups() {
        ModLoader.boot();

        // The counts are exact, so adding or removing one registration of that kind changes the
        // number expected here.
        assertEquals(24, ours(ForgeRegistries.BLOCKS));
        has(ForgeRegistries.BLOCKS, "grinder", "nether_ai_server", "broken_portal_frame");
        assertEquals(52, ours(ForgeRegistries.ITEMS));
        has(ForgeRegistries.ITEMS, "prism_gem", "iron_cluster", "grinder", "dawn_crystal_block");
        assertEquals(17, ours(ForgeRegistries.TILE_ENTITIES));
        assertEquals(11, ours(ForgeRegistries.CONTAINERS));
        has(ForgeRegistries.CONTAINERS, "grinder_container", "crystal_factory_container");
        assertEquals(10, ours(ForgeRegistries.RECIPE_SERIALIZERS));
        assertEquals(4, ours(ForgeRegistries.FEATURES));
        has(ForgeRegistries.FEATURES, "nether_server_center", "archive_server_pipe");

        // common setup: four piece types and four structures in every biome
        for (String piece : new String[] {"nether_server_center", "nether_monitoring_center", "ruin_of_ancient_portal", "archive_server_pipe"}) {
            // A single-argument ResourceLocation takes the minecraft namespace, so the pieces are
            // looked up under it.
            assertNotNull(Registry.field_218362_C.getOrDefault(new ResourceLocation(piece)), piece);
        }
        for (Biome biome : ForgeRegistries.BIOMES) {
            assertTrue(biome.hasStructure((Structure<?>) FeatureRegistry.netherservercenter.get()));
            assertTrue(biome.hasStructure((Structure<?>) FeatureRegistry.archiveserverpipe.get()));
            assertEquals(4, biome.getStructures().size());
        }
        // client setup: a screen for every container type
        ForgeRegistries.CONTAINERS.forEach(type -> assertNotNull(ScreenManager.getFactory(type), type.getRegistryName().toString()));
    }
}
