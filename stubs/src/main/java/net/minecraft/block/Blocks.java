// Stand-in for net.minecraft.block.Blocks: only what the hnkinvention mod calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Vanilla blocks; each registers itself in ForgeRegistries.BLOCKS as minecraft:name when this class loads. */
public class Blocks {
    /** AIR */
    public static final Block field_150350_a = register("air", Block.Properties.func_200945_a(Material.AIR));
    public static final Block STONE = register("stone", Block.Properties.func_200945_a(Material.field_151576_e));
    /** OBSIDIAN */
    public static final Block field_150343_Z = register("obsidian", Block.Properties.func_200945_a(Material.field_151576_e));
    /** LAVA */
    public static final Block field_150353_l = register("lava", Block.Properties.func_200945_a(Material.LAVA).lightValue(15));
    /** GLASS */
    public static final Block field_150359_w = register("glass", Block.Properties.func_200945_a(Material.GLASS));
    /** NETHER_BRICKS */
    public static final Block field_196653_dH = register("nether_bricks", Block.Properties.func_200945_a(Material.field_151576_e));
    /** LIGHT_GRAY_STAINED_GLASS */
    public static final Block field_196816_gr = register("light_gray_stained_glass", Block.Properties.func_200945_a(Material.GLASS));

    /**
     * Every entry is a plain Block, where the game uses its own classes for air, glass and lava,
     * so none of their special behaviour exists here.
     */
    private static Block register(String name, Block.Properties properties) {
        Block block = new Block(properties);
        block.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.BLOCKS.register(block);
        return block;
    }
}
