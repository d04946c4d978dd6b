// Stand-in for net.minecraftforge.registries.ForgeRegistries: only what the hnkinvention mod calls.
package net.minecraftforge.registries;

import net.minecraft.block.Block;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.feature.Feature;

/** The registries start empty; vanilla content registers itself from its own class (Blocks, Biomes). */
public class ForgeRegistries {
    /**
     * Forge's block and item registries give air for an unknown key, but these have no default, so
     * a miss gives null.
     */
    public static final IForgeRegistry<Block> BLOCKS = create("block");
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<TileEntityType<?>> TILE_ENTITIES = create("block_entity_type");
    public static final IForgeRegistry<ContainerType<?>> CONTAINERS = create("menu");
    public static final IForgeRegistry<IRecipeSerializer<?>> RECIPE_SERIALIZERS = create("recipe_serializer");
    public static final IForgeRegistry<Feature<?>> FEATURES = create("feature");
    public static final IForgeRegistry<Biome> BIOMES = create("biome");

    private static <V extends IForgeRegistryEntry<V>> IForgeRegistry<V> create(String name) {
        return new ForgeRegistry<>(new ResourceLocation("minecraft", name));
    }
}
