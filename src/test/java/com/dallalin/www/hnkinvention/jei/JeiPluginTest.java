/*
 * Checks what the mod's JEI plugin registers in a booted game and how its categories lay out
 * recipes. Every test first calls jei(), which boots the mod loader and returns the JEI runtime.
 * Uids come from id(), and MACHINES and TITLES are read together by index. The registration test
 * looks up categories, recipes, catalysts, click areas and transfer handlers by uid. The second
 * test opens each machine in a TestGame world and matches the screen and both players' containers
 * against those registrations. The layout tests render recipes through jei.layout and compare
 * slots as "count path" strings built by shown.
 */
package com.dallalin.www.hnkinvention.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dallalin.www.hnkinvention.TestGame;
import com.dallalin.www.hnkinvention.implement.jei.HKWIJEIPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import mezz.jei.Drawable;
import mezz.jei.JeiRuntime;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IGuiIngredient;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class JeiPluginTest {

    /** The ten machines with a recipe type; each uid's path also names the block, the recipe file and the lang key. */
    private static final String[] MACHINES = {"grinder", "press", "dawn_farm", "dawn_pasture", "dawn_forest",
            "gaia_furnace", "gaia_farm", "end_farm", "end_structure", "crystal_factory"};
    /**
     * Kept in the same order as MACHINES, so TITLES[i] is the expected title for MACHINES[i]; for
     * example, index 2 pairs dawn_farm with "Dawn Farm".
     */
    private static final String[] TITLES = {"Grinder", "Press", "Dawn Farm", "Dawn Pasture", "Dawn Forest",
            "Gaia Furnace", "Gaia Farm", "End Farm", "End Structure", "Crystal Factory"};

    /**
     * Boots before reading the runtime, so each test can run alone and does not rely on another
     * test having booted the game.
     */
    private static JeiRuntime jei() {
        ModLoader.boot();
        return ModLoader.getJeiRuntime();
    }

    /**
     * Every uid, block and item path in these tests is in the hnkinvention namespace; for example,
     * id("press") is hnkinvention:press.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("hnkinvention", path);
    }

    /**
     * Looks the block up under the same path as the category uid, which works only because each
     * machine name serves as both.
     */
    private static Block block(String machine) {
        return ForgeRegistries.BLOCKS.getValue(id(machine));
    }

    @Test
    void pluginIsFoundAndRegistersCategoriesRecipesCatalystsClickAreasAndTransferHandlers() {
        JeiRuntime jei = jei();
        // Exactly one plugin is registered, the mod's own, under the uid hnkinvention:main.
        assertEquals(1, jei.getPlugins().size());
        assertTrue(jei.getPlugins().get(0) instanceof HKWIJEIPlugin);
        assertEquals(id("main"), jei.getPlugins().get(0).getPluginUid());
        // There is one category per entry of MACHINES, so adding a machine means extending both
        // arrays.
        assertEquals(MACHINES.length, jei.getCategories().size());

        // This is the client world's recipe manager; the recipes below are compared with it by
        // identity.
        RecipeManager clientRecipes = Minecraft.func_71410_x().field_71441_e.func_199532_z();
        for (int i = 0; i < MACHINES.length; i++) {
            ResourceLocation uid = id(MACHINES[i]);
            Block machine = block(MACHINES[i]);
            IRecipeCategory<?> category = jei.getCategories().get(uid);
            assertNotNull(category, MACHINES[i]);
            assertEquals(uid, category.getUid());
            assertEquals(TITLES[i], category.getTitle());
            // The icon is a Drawable wrapping an item stack, and that stack must hold the machine
            // block's item.
            Object icon = ((Drawable) category.getIcon()).getIngredient();
            assertSame(machine.asItem(), ((ItemStack) icon).func_77973_b(), MACHINES[i]);
            ResourceLocation texture = ((Drawable) category.getBackground()).getTexture();
            // The background texture must exist on the classpath under /assets/<namespace>/<path>.
            assertNotNull(getClass().getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()), texture.toString());

            // the recipe of its own type, as the client world holds it (not the server's copy);
            // the grinder also has the test resources' grinder_alternatives
            List<Object> recipes = jei.getRecipes(uid);
            // Index 0 is the grinder, the only machine expected to have two recipes.
            assertEquals(i == 0 ? 2 : 1, recipes.size(), MACHINES[i]);
            IRecipe<?> recipe = (IRecipe<?>) recipes.get(0);
            assertEquals(uid, recipe.func_199560_c());
            // This needs the same instance, not an equal copy: JEI must show the client manager's
            // own recipe object, whose id matches the category uid.
            assertSame(clientRecipes.getRecipe(uid).get(), recipe);
            assertTrue(category.getRecipeClass().isInstance(recipe));

            List<Object> catalysts = jei.getCatalysts(uid);
            // Each category has exactly one catalyst, the machine's item.
            assertEquals(1, catalysts.size(), MACHINES[i]);
            assertSame(machine.asItem(), ((ItemStack) catalysts.get(0)).func_77973_b(), MACHINES[i]);

            // A click area must list this uid and nothing else; an area shared by several uids
            // does not satisfy the check.
            assertTrue(jei.getClickAreas().stream().anyMatch(area -> area.uids.equals(Arrays.asList(uid))), MACHINES[i]);
        }
        // The uids are collected into a set, so this checks which machines have handlers, not how
        // many each has; only these four machines are expected to have any.
        Set<ResourceLocation> transfers = new HashSet<>();
        for (JeiRuntime.TransferHandler handler : jei.getTransferHandlers()) {
            transfers.add(handler.uid);
        }
        assertEquals(new HashSet<>(Arrays.asList(id("grinder"), id("press"), id("gaia_furnace"), id("crystal_factory"))), transfers);
    }

    /** The click areas sit on the screen the game opens for the machine; the transfer handlers fit its container. */
    @Test
    void clickAreasAndTransferHandlersFitWhatTheMachineOpens() {
        JeiRuntime jei = jei();
        ServerWorld world = TestGame.world();
        ServerPlayerEntity player = TestGame.player(world, 0.5, 64, 0.5);
        for (int i = 0; i < MACHINES.length; i++) {
            ResourceLocation uid = id(MACHINES[i]);
            // Machines go two blocks apart along x (x = 0, 2, ... 18) at y 63, so each use opens a
            // different block.
            BlockPos pos = TestGame.place(player, block(MACHINES[i]), new BlockPos(i * 2, 63, 0));
            TestGame.use(world, player, pos);
            Minecraft mc = Minecraft.func_71410_x();
            // This is the class of the screen the client opened on use; every click area for this
            // uid must target exactly that class.
            Class<?> screen = mc.currentScreen.getClass();
            List<JeiRuntime.ClickArea> areas = jei.getClickAreas().stream().filter(a -> a.uids.contains(uid))
                    .collect(Collectors.toList());
            assertTrue(!areas.isEmpty() && areas.stream().allMatch(a -> a.screenClass == screen), MACHINES[i] + " areas on " + screen);

            for (JeiRuntime.TransferHandler handler : jei.getTransferHandlers()) {
                if (!handler.uid.equals(uid)) continue;
                // Takes the first accepted stack of the first input slot in the laid-out first
                // recipe, used below to probe the recipe slot.
                ItemStack input = jei.layout(uid, jei.getRecipes(uid).get(0)).getItemStacks().getGuiIngredients().values().stream()
                        .filter(IGuiIngredient::isInput).findFirst().get().getAllIngredients().get(0);
                // The check runs on the server player and on the client's player, since each has a
                // container open for the machine.
                for (PlayerEntity side : new PlayerEntity[] {player, mc.field_71439_g}) {
                    Container container = side.field_71070_bA;
                    assertSame(handler.containerClass, container.getClass(), MACHINES[i]);
                    // The handler's player-inventory range must cover only slots backed by that
                    // side's player inventory.
                    for (int slot = handler.inventorySlotStart; slot < handler.inventorySlotStart + handler.inventorySlotCount; slot++) {
                        assertSame(side.field_71071_by, container.getSlot(slot).inventory);
                    }
                    // the recipe slot is the machine's input: it takes the recipe's ingredient
                    Slot recipeSlot = container.getSlot(handler.recipeSlotStart);
                    assertNotSame(side.field_71071_by, recipeSlot.inventory);
                    assertTrue(recipeSlot.func_75214_a(input), MACHINES[i]);
                }
            }
        }
    }

    /** Every category lays out its shipped recipe: one in one out, a counted input, and the pasture's weighted results over four slots. */
    @Test
    void laysOutTheRecipeOfEachCategory() {
        JeiRuntime jei = jei();
        // One row per category: the machine name, then the expected text of each slot in order,
        // with null for a slot that shows nothing.
        String[][] expected = {
                {"grinder", "1 iron_cluster", "2 iron_powder"},
                {"dawn_farm", "1 crystal_seed", "1 dawn_crystal_dust"},
                {"dawn_forest", "1 dawn_crystal_dust", "2 crystal_seed"},
                {"gaia_farm", "1 crystal_seed", "1 gaia_crystal_dust"},
                {"end_farm", "1 crystal_seed", "1 strange_plate"},
                {"end_structure", "1 strange_plate", "1 rune_of_the_deep"},
                {"press", "2 iron_powder", "1 iron_plate"},
                {"gaia_furnace", "1 meat_paste", "1 cooked_meat_paste"},
                {"crystal_factory", "4 dawn_crystal_dust", "1 dawn_crystal"},
                {"dawn_pasture", "1 bait", "1 meat_paste", "1 eva_s_blessing", null, null},
        };
        for (String[] row : expected) {
            ResourceLocation uid = id(row[0]);
            IDrawable background = jei.getCategories().get(uid).getBackground();
            Map<Integer, IGuiIngredient<ItemStack>> slots =
                    jei.layout(uid, jei.getRecipes(uid).get(0)).getItemStacks().getGuiIngredients();
            // The slot count is the row length minus the name: 2 for the grinder, and 5 for
            // dawn_pasture, which has one input and four outputs, the last two empty.
            assertEquals(row.length - 1, slots.size(), row[0]);
            int n = 1;
            for (IGuiIngredient<ItemStack> slot : slots.values()) {
                String where = row[0] + " slot " + n;
                // Slots are read in the map's iteration order, and only the first may be an input.
                assertEquals(n == 1, slot.isInput(), where);
                // Each slot is 16 units square and must fit inside the category background.
                assertTrue(slot.getX() + 16 <= background.getWidth() && slot.getY() + 16 <= background.getHeight(), where);
                // A null entry must show no stacks; any other entry must show just that one stack,
                // for example "2 iron_powder" for the grinder's output.
                assertEquals(row[n] == null ? new ArrayList<>() : Arrays.asList(row[n]), shown(slot), where);
                n++;
            }
        }
    }

    /** An input that accepts several items shows them all, as alternatives in its one slot. */
    @Test
    void anInputWithSeveralAcceptedItemsShowsThemAllInItsOneSlot() {
        JeiRuntime jei = jei();
        // The recipe is taken from the client manager, so the contains check below compares the
        // very object JEI holds.
        Object recipe = Minecraft.func_71410_x().field_71441_e.func_199532_z().getRecipe(id("grinder_alternatives")).get();
        assertTrue(jei.getRecipes(id("grinder")).contains(recipe));
        List<IGuiIngredient<ItemStack>> slots =
                new ArrayList<>(jei.layout(id("grinder"), recipe).getItemStacks().getGuiIngredients().values());
        assertEquals(2, slots.size());
        assertTrue(slots.get(0).isInput());
        // Both accepted items appear in the one input slot, each at count one.
        assertEquals(Arrays.asList("1 dawn_crystal_dust", "1 gaia_crystal_dust"), shown(slots.get(0)));
        assertEquals(Arrays.asList("1 crystal_seed"), shown(slots.get(1)));
    }

    /** Showing an input at its recipe count leaves the recipe's own ingredient, as it is sent on, at one item. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void showingACountedInputLeavesTheRecipesIngredientAsItWas() {
        JeiRuntime jei = jei();
        // Lays out each machine's first recipe, which may show the input at the recipe count (2
        // iron_powder for the press), then writes the recipe with its serializer and reads an
        // ingredient back from the buffer.
        for (String machine : new String[] {"press", "gaia_furnace", "crystal_factory"}) {
            IRecipe<?> recipe = (IRecipe<?>) jei.getRecipes(id(machine)).get(0);
            // Layout runs first, so any change it made to the recipe's ingredient would show in
            // what is written next.
            jei.layout(id(machine), recipe);
            PacketBuffer buffer = new PacketBuffer();
            ((IRecipeSerializer) recipe.func_199559_b()).func_199427_a_(buffer, recipe);
            // The first matching stack of the read ingredient must still count one, which shows
            // layout did not raise the recipe's own stack.
            assertEquals(1, Ingredient.func_199566_b(buffer).func_193365_a()[0].func_190916_E(), machine);
        }
    }

    /**
     * Turns each alternative into "count path" text without the namespace, so two iron powder
     * become "2 iron_powder"; a slot with no stacks gives an empty list.
     */
    private static List<String> shown(IGuiIngredient<ItemStack> slot) {
        return slot.getAllIngredients().stream()
                .map(s -> s.func_190916_E() + " " + s.func_77973_b().getRegistryName().getPath()).collect(Collectors.toList());
    }
}
