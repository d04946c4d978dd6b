/*
 * Exposes this mod's machine recipes to JEI: JEI finds the class through its annotation and calls
 * each `register*` method with its own registration object. Ten categories are created with JEI's
 * GUI helper, filled with recipes read from the client recipe manager by `RecipeValidator`, given
 * their machine block as catalyst, and linked to screen click regions and, for four containers, to
 * item-transfer handlers. Every registration names its category by a constant from
 * `RecipeCategoryUid`, so that constant is what ties a recipe list, catalyst, click area or
 * transfer handler to a category.
 */
package com.dallalin.www.hnkinvention.implement.jei;

import com.dallalin.www.hnkinvention.GUI.CrystalFactoryGUI;
import com.dallalin.www.hnkinvention.GUI.DawnFarmGUI;
import com.dallalin.www.hnkinvention.GUI.DawnForestGUI;
import com.dallalin.www.hnkinvention.GUI.DawnPastureGUI;
import com.dallalin.www.hnkinvention.GUI.EndFarmGUI;
import com.dallalin.www.hnkinvention.GUI.EndStructureGUI;
import com.dallalin.www.hnkinvention.GUI.GaiaFarmGUI;
import com.dallalin.www.hnkinvention.GUI.GaiaFurnaceGUI;
import com.dallalin.www.hnkinvention.GUI.GrinderGUI;
import com.dallalin.www.hnkinvention.GUI.PressGUI;
import com.dallalin.www.hnkinvention.container.CrystalFactoryContainer;
import com.dallalin.www.hnkinvention.container.GaiaFurnaceContainer;
import com.dallalin.www.hnkinvention.container.GrinderContainer;
import com.dallalin.www.hnkinvention.container.PressContainer;
import com.dallalin.www.hnkinvention.implement.jei.categories.CrystalFactoryRecipeCategory;
import com.dallalin.www.hnkinvention.implement.jei.categories.DawnFarmRecipeCategory;
import com.dallalin.www.hnkinvention.implement.jei.categories.DawnForestRecipeCategory;
import com.dallalin.www.hnkinvention.implement.jei.categories.DawnPastureRecipeCategory;
import com.dallalin.www.hnkinvention.implement.jei.categories.EndFarmRecipeCategory;
import com.dallalin.www.hnkinvention.implement.jei.categories.EndStructureRecipeCategory;
import com.dallalin.www.hnkinvention.implement.jei.categories.GaiaFarmRecipeCategory;
import com.dallalin.www.hnkinvention.implement.jei.categories.GaiaFurnaceRecipeCategory;
import com.dallalin.www.hnkinvention.implement.jei.categories.GrinderRecipeCategory;
import com.dallalin.www.hnkinvention.implement.jei.categories.PressRecipeCategory;
import com.dallalin.www.hnkinvention.utility.BlockRegistry;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * The annotation is how JEI discovers this class and creates an instance of it, so no other code
 * constructs or registers it.
 */
@JeiPlugin
public class HKWIJEIPlugin implements IModPlugin {
    /**
     * Resolves to "hnkinvention:main" and is returned unchanged as this plugin's UID.
     */
    private static final ResourceLocation ID = prefix("main");

    /**
     * Builds an id in the "hnkinvention" namespace from the given path, e.g. "main" becomes
     * "hnkinvention:main".
     */
    public static ResourceLocation prefix(String path) {
        return new ResourceLocation("hnkinvention", path);
    }

    @Override
    public ResourceLocation getPluginUid() {
        return ID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registry) {
        // Each category gets the GUI helper from JEI so it can build its drawables; all ten share
        // that helper, and the constants used in the methods below must match what these
        // categories report as their UIDs.
        registry.addRecipeCategories(new GrinderRecipeCategory(registry.getJeiHelpers().getGuiHelper()));
        registry.addRecipeCategories(new PressRecipeCategory(registry.getJeiHelpers().getGuiHelper()));
        registry.addRecipeCategories(new DawnFarmRecipeCategory(registry.getJeiHelpers().getGuiHelper()));
        registry.addRecipeCategories(new DawnPastureRecipeCategory(registry.getJeiHelpers().getGuiHelper()));
        registry.addRecipeCategories(new DawnForestRecipeCategory(registry.getJeiHelpers().getGuiHelper()));
        registry.addRecipeCategories(new GaiaFurnaceRecipeCategory(registry.getJeiHelpers().getGuiHelper()));
        registry.addRecipeCategories(new GaiaFarmRecipeCategory(registry.getJeiHelpers().getGuiHelper()));
        registry.addRecipeCategories(new EndFarmRecipeCategory(registry.getJeiHelpers().getGuiHelper()));
        registry.addRecipeCategories(new EndStructureRecipeCategory(registry.getJeiHelpers().getGuiHelper()));
        registry.addRecipeCategories(new CrystalFactoryRecipeCategory(registry.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // The recipe lists are taken once, at registration time, from the current client recipe
        // manager, and each list goes to the category whose constant matches its recipe type.
        RecipeValidator.Results recipes = RecipeValidator.getValidRecipes();
        registration.addRecipes(recipes.getGrinderProcessingRecipes(), RecipeCategoryUid.GRINDER);
        registration.addRecipes(recipes.getPressProcessingRecipes(), RecipeCategoryUid.PRESS);
        registration.addRecipes(recipes.getDawnFarmRecipes(), RecipeCategoryUid.DAWN_FARM);
        registration.addRecipes(recipes.getDawnPastureRecipes(), RecipeCategoryUid.DAWN_PASTURE);
        registration.addRecipes(recipes.getDawnForestRecipes(), RecipeCategoryUid.DAWN_FOREST);
        registration.addRecipes(recipes.getGaiaFurnaceRecipes(), RecipeCategoryUid.GAIA_FURNACE);
        registration.addRecipes(recipes.getGaiaFarmRecipes(), RecipeCategoryUid.GAIA_FARM);
        registration.addRecipes(recipes.getEndFarmRecipes(), RecipeCategoryUid.END_FARM);
        registration.addRecipes(recipes.getEndStructureRecipes(), RecipeCategoryUid.END_STRUCTURE);
        registration.addRecipes(recipes.getCrystalFactoryRecipes(), RecipeCategoryUid.CRYSTAL_FACTORY);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // `get()` resolves each registered block, and an ItemStack of it becomes the catalyst, so
        // JEI lists the matching category when a player looks up that block.
        registration.addRecipeCatalyst(new ItemStack(BlockRegistry.grinder.get()),
                RecipeCategoryUid.GRINDER);
        registration.addRecipeCatalyst(new ItemStack(BlockRegistry.press.get()),
                RecipeCategoryUid.PRESS);
        registration.addRecipeCatalyst(new ItemStack(BlockRegistry.dawnfarm.get()),
                RecipeCategoryUid.DAWN_FARM);
        registration.addRecipeCatalyst(new ItemStack(BlockRegistry.dawnpasture.get()),
                RecipeCategoryUid.DAWN_PASTURE);
        registration.addRecipeCatalyst(new ItemStack(BlockRegistry.dawnforest.get()),
                RecipeCategoryUid.DAWN_FOREST);
        registration.addRecipeCatalyst(new ItemStack(BlockRegistry.gaiafurnace.get()),
                RecipeCategoryUid.GAIA_FURNACE);
        registration.addRecipeCatalyst(new ItemStack(BlockRegistry.gaiafarm.get()),
                RecipeCategoryUid.GAIA_FARM);
        registration.addRecipeCatalyst(new ItemStack(BlockRegistry.endfarm.get()),
                RecipeCategoryUid.END_FARM);
        registration.addRecipeCatalyst(new ItemStack(BlockRegistry.endstructure.get()),
                RecipeCategoryUid.END_STRUCTURE);
        registration.addRecipeCatalyst(new ItemStack(BlockRegistry.crystalfactory.get()),
                RecipeCategoryUid.CRYSTAL_FACTORY);
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // The four Grinder rectangles form a frame: top x 19–51, y 0–8; bottom x 19–51, y 24–56;
        // left x 19–27 and right x 43–51, both y 8–24. That leaves a 16×16 gap at x 27–43, y 8–24
        // where a click does not open the category.
        registration.addRecipeClickArea(GrinderGUI.class, 19, 0, 32,
                8, RecipeCategoryUid.GRINDER);
        registration.addRecipeClickArea(GrinderGUI.class, 19, 24,
                32, 32, RecipeCategoryUid.GRINDER);
        registration.addRecipeClickArea(GrinderGUI.class, 19, 8,
                8, 16, RecipeCategoryUid.GRINDER);
        registration.addRecipeClickArea(GrinderGUI.class, 43, 8,
                8, 16, RecipeCategoryUid.GRINDER);

        // Same frame geometry as the Grinder, including the 16×16 gap at x 27–43, y 8–24.
        registration.addRecipeClickArea(PressGUI.class, 19, 0, 32,
                8, RecipeCategoryUid.PRESS);
        registration.addRecipeClickArea(PressGUI.class, 19, 24,
                32, 32, RecipeCategoryUid.PRESS);
        registration.addRecipeClickArea(PressGUI.class, 19, 8,
                8, 16, RecipeCategoryUid.PRESS);
        registration.addRecipeClickArea(PressGUI.class, 43, 8,
                8, 16, RecipeCategoryUid.PRESS);

        // Frame from x 56 to 120: top y 0–12, bottom y 52–64, sides 12 wide on y 12–52, leaving a
        // 40×40 gap at x 68–108, y 12–52; Dawn Pasture and Dawn Forest below use identical
        // rectangles.
        registration.addRecipeClickArea(DawnFarmGUI.class, 56, 0, 64,
                12, RecipeCategoryUid.DAWN_FARM);
        registration.addRecipeClickArea(DawnFarmGUI.class, 56, 52,
                64, 12, RecipeCategoryUid.DAWN_FARM);
        registration.addRecipeClickArea(DawnFarmGUI.class, 56, 12,
                12, 40, RecipeCategoryUid.DAWN_FARM);
        registration.addRecipeClickArea(DawnFarmGUI.class, 108, 12,
                12, 40, RecipeCategoryUid.DAWN_FARM);

        registration.addRecipeClickArea(DawnPastureGUI.class, 56, 0, 64,
                12, RecipeCategoryUid.DAWN_PASTURE);
        registration.addRecipeClickArea(DawnPastureGUI.class, 56, 52,
                64, 12, RecipeCategoryUid.DAWN_PASTURE);
        registration.addRecipeClickArea(DawnPastureGUI.class, 56, 12,
                12, 40, RecipeCategoryUid.DAWN_PASTURE);
        registration.addRecipeClickArea(DawnPastureGUI.class, 108, 12,
                12, 40, RecipeCategoryUid.DAWN_PASTURE);

        registration.addRecipeClickArea(DawnForestGUI.class, 56, 0, 64,
                12, RecipeCategoryUid.DAWN_FOREST);
        registration.addRecipeClickArea(DawnForestGUI.class, 56, 52,
                64, 12, RecipeCategoryUid.DAWN_FOREST);
        registration.addRecipeClickArea(DawnForestGUI.class, 56, 12,
                12, 40, RecipeCategoryUid.DAWN_FOREST);
        registration.addRecipeClickArea(DawnForestGUI.class, 108, 12,
                12, 40, RecipeCategoryUid.DAWN_FOREST);

        // Top covers y 0–28 and bottom y 74–94 across x 56–120, while the side pieces only cover y
        // 58–74, so the band y 28–58 stays unclicked along with a 16×16 gap at x 80–96, y 58–74.
        registration.addRecipeClickArea(GaiaFurnaceGUI.class, 56, 0, 64,
                28, RecipeCategoryUid.GAIA_FURNACE);
        registration.addRecipeClickArea(GaiaFurnaceGUI.class, 56, 74,
                64, 20, RecipeCategoryUid.GAIA_FURNACE);
        registration.addRecipeClickArea(GaiaFurnaceGUI.class, 56, 58,
                24, 16, RecipeCategoryUid.GAIA_FURNACE);
        registration.addRecipeClickArea(GaiaFurnaceGUI.class, 96, 58,
                24, 16, RecipeCategoryUid.GAIA_FURNACE);

        // Top y 0–20, bottom y 52–64, sides 16 wide on y 20–52, leaving a 32×32 gap at x 72–104, y
        // 20–52.
        registration.addRecipeClickArea(GaiaFarmGUI.class, 56, 0, 64,
                20, RecipeCategoryUid.GAIA_FARM);
        registration.addRecipeClickArea(GaiaFarmGUI.class, 56, 52,
                64, 12, RecipeCategoryUid.GAIA_FARM);
        registration.addRecipeClickArea(GaiaFarmGUI.class, 56, 20,
                16, 32, RecipeCategoryUid.GAIA_FARM);
        registration.addRecipeClickArea(GaiaFarmGUI.class, 104, 20,
                16, 32, RecipeCategoryUid.GAIA_FARM);

        // Only two strips, x 24–152 at y 0–16 and y 32–64, so the band y 16–32 between them does
        // not open the category.
        registration.addRecipeClickArea(EndStructureGUI.class, 24, 0, 128,
                16, RecipeCategoryUid.END_STRUCTURE);
        registration.addRecipeClickArea(EndStructureGUI.class, 24, 32,
                128, 32, RecipeCategoryUid.END_STRUCTURE);

        // Top y 0–16, bottom y 48–64, sides 16 wide on y 16–48, leaving a 32×32 gap at x 72–104, y
        // 16–48.
        registration.addRecipeClickArea(EndFarmGUI.class, 56, 0, 64,
                16, RecipeCategoryUid.END_FARM);
        registration.addRecipeClickArea(EndFarmGUI.class, 56, 48,
                64, 16, RecipeCategoryUid.END_FARM);
        registration.addRecipeClickArea(EndFarmGUI.class, 56, 16,
                16, 32, RecipeCategoryUid.END_FARM);
        registration.addRecipeClickArea(EndFarmGUI.class, 104, 16,
                16, 32, RecipeCategoryUid.END_FARM);

        // Rectangles identical to the Gaia Furnace, with the same open band y 28–58 and 16×16 gap
        // at x 80–96, y 58–74.
        registration.addRecipeClickArea(CrystalFactoryGUI.class, 56, 0, 64,
                28, RecipeCategoryUid.CRYSTAL_FACTORY);
        registration.addRecipeClickArea(CrystalFactoryGUI.class, 56, 74,
                64, 20, RecipeCategoryUid.CRYSTAL_FACTORY);
        registration.addRecipeClickArea(CrystalFactoryGUI.class, 56, 58,
                24, 16, RecipeCategoryUid.CRYSTAL_FACTORY);
        registration.addRecipeClickArea(CrystalFactoryGUI.class, 96, 58,
                24, 16, RecipeCategoryUid.CRYSTAL_FACTORY);

    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // Arguments are recipe slot start, recipe slot count, inventory slot start and inventory
        // slot count: JEI moves the input into the single container slot at index 36 and pulls
        // items from slots 0–35. Only four containers get a handler; the other six categories have
        // none.
        registration.addRecipeTransferHandler(GrinderContainer.class, RecipeCategoryUid.GRINDER,
                36,
                1,
                0,
                36);

        registration.addRecipeTransferHandler(PressContainer.class, RecipeCategoryUid.PRESS,
                36,
                1,
                0,
                36);

        registration.addRecipeTransferHandler(GaiaFurnaceContainer.class, RecipeCategoryUid.GAIA_FURNACE,
                36,
                1,
                0,
                36);

        registration.addRecipeTransferHandler(CrystalFactoryContainer.class, RecipeCategoryUid.CRYSTAL_FACTORY,
                36,
                1,
                0,
                36);

    }

}
