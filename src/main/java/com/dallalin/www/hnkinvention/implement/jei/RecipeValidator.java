/*
 * Collects, for each of ten recipe types, every recipe the client world's recipe manager holds,
 * and returns them as one `Results` object with one list per type. `getValidRecipes` fills the
 * lists directly through `Results`' private fields, using the generic `getRecipes` helper to read
 * one type at a time. The nested `CategoryRecipeValidator` pairs a category with an input limit
 * and can count a recipe's ingredients, returning a sentinel when one is unusable.
 */
package com.dallalin.www.hnkinvention.implement.jei;

import com.dallalin.www.hnkinvention.recipe.CrystalFactoryRecipe;
import com.dallalin.www.hnkinvention.recipe.DawnFarmRecipe;
import com.dallalin.www.hnkinvention.recipe.DawnForestRecipe;
import com.dallalin.www.hnkinvention.recipe.DawnPastureRecipe;
import com.dallalin.www.hnkinvention.recipe.EndFarmRecipe;
import com.dallalin.www.hnkinvention.recipe.EndStructureRecipe;
import com.dallalin.www.hnkinvention.recipe.GaiaFarmRecipe;
import com.dallalin.www.hnkinvention.recipe.GaiaFurnaceRecipe;
import com.dallalin.www.hnkinvention.recipe.GrinderProcessingRecipe;
import com.dallalin.www.hnkinvention.recipe.PressProcessingRecipe;
import com.dallalin.www.hnkinvention.utility.RecipeRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RecipeValidator {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Mutable holder with one list per recipe type, starting empty; the getters return the lists
     * themselves rather than copies, so a caller that changes a list changes the results.
     */
    public static class Results {
        private final List<GrinderProcessingRecipe> grinderProcessingRecipes = new ArrayList<>();
        private final List<PressProcessingRecipe> pressProcessingRecipes = new ArrayList<>();
        private final List<DawnFarmRecipe> dawnFarmRecipes = new ArrayList<>();
        private final List<DawnPastureRecipe> dawnPastureRecipes = new ArrayList<>();
        private final List<DawnForestRecipe> dawnForestRecipes = new ArrayList<>();
        private final List<GaiaFarmRecipe> gaiaFarmRecipes = new ArrayList<>();
        private final List<GaiaFurnaceRecipe> gaiaFurnaceRecipes = new ArrayList<>();
        private final List<EndFarmRecipe> endFarmRecipes = new ArrayList<>();
        private final List<EndStructureRecipe> endStructureRecipes = new ArrayList<>();
        private final List<CrystalFactoryRecipe> crystalFactoryRecipes = new ArrayList<>();

        public List<GrinderProcessingRecipe> getGrinderProcessingRecipes() {
            return grinderProcessingRecipes;
        }

        public List<PressProcessingRecipe> getPressProcessingRecipes() {
            return pressProcessingRecipes;
        }

        public List<DawnFarmRecipe> getDawnFarmRecipes() {
            return dawnFarmRecipes;
        }

        public List<DawnPastureRecipe> getDawnPastureRecipes() {
            return dawnPastureRecipes;
        }

        public List<DawnForestRecipe> getDawnForestRecipes() {
            return dawnForestRecipes;
        }

        public List<GaiaFarmRecipe> getGaiaFarmRecipes() {
            return gaiaFarmRecipes;
        }

        public List<GaiaFurnaceRecipe> getGaiaFurnaceRecipes() {
            return gaiaFurnaceRecipes;
        }

        public List<EndFarmRecipe> getEndFarmRecipes() {
            return endFarmRecipes;
        }

        public List<EndStructureRecipe> getEndStructureRecipes() {
            return endStructureRecipes;
        }

        public List<CrystalFactoryRecipe> getCrystalFactoryRecipes() {
            return crystalFactoryRecipes;
        }
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private RecipeValidator() {
    }

    /**
     * Needs a loaded client world: if the world field is null, reading its recipe manager throws
     * NullPointerException. Every recipe of each type is added as it is, in the order the
     * manager's map yields them, and a type with no recipes leaves its list empty.
     */
    public static Results getValidRecipes() {

        Results results = new Results();

        ClientWorld world = Minecraft.func_71410_x().field_71441_e;

        RecipeManager recipeManager = world.func_199532_z();
        // The loop variable's type is what checks the unchecked cast inside `getRecipes`, so a
        // stored recipe of another class fails here with ClassCastException.
        for (GrinderProcessingRecipe recipe : getRecipes(recipeManager, RecipeRegistry.Type.GRINDER)) {
            results.grinderProcessingRecipes.add(recipe);
        }
        for (PressProcessingRecipe recipe : getRecipes(recipeManager, RecipeRegistry.Type.PRESS)) {
            results.pressProcessingRecipes.add(recipe);
        }
        for (DawnFarmRecipe recipe : getRecipes(recipeManager, RecipeRegistry.Type.DAWN_FARM)) {
            results.dawnFarmRecipes.add(recipe);
        }
        for (DawnPastureRecipe recipe : getRecipes(recipeManager, RecipeRegistry.Type.DAWN_PASTURE)) {
            results.dawnPastureRecipes.add(recipe);
        }
        for (DawnForestRecipe recipe : getRecipes(recipeManager, RecipeRegistry.Type.DAWN_FOREST)) {
            results.dawnForestRecipes.add(recipe);
        }
        for (GaiaFarmRecipe recipe : getRecipes(recipeManager, RecipeRegistry.Type.GAIA_FARM)) {
            results.gaiaFarmRecipes.add(recipe);
        }
        for (GaiaFurnaceRecipe recipe : getRecipes(recipeManager, RecipeRegistry.Type.GAIA_FURNACE)) {
            results.gaiaFurnaceRecipes.add(recipe);
        }
        for (EndFarmRecipe recipe : getRecipes(recipeManager, RecipeRegistry.Type.END_FARM)) {
            results.endFarmRecipes.add(recipe);
        }
        for (EndStructureRecipe recipe : getRecipes(recipeManager, RecipeRegistry.Type.END_STRUCTURE)) {
            results.endStructureRecipes.add(recipe);
        }
        for (CrystalFactoryRecipe recipe : getRecipes(recipeManager, RecipeRegistry.Type.CRYSTAL_FACTORY)) {
            results.crystalFactoryRecipes.add(recipe);
        }


        return results;
    }

    /**
     * Reads the map of recipe id to recipe for one type and returns its values view, not a copy.
     * The double cast through raw `Collection` is needed because the map is typed by `IRecipe<C>`,
     * not by the concrete recipe class `T`.
     */
    private static <C extends IInventory, T extends IRecipe<C>> Collection<T> getRecipes(RecipeManager recipeManager, IRecipeType<T> recipeType) {
        Map<ResourceLocation, IRecipe<C>> recipesMap = recipeManager.func_215366_a(recipeType);
        return (Collection<T>)(Collection)recipesMap.values();
    }

    /**
     * Pairs one JEI category with the maximum number of inputs allowed for its recipes.
     */
    private static final class CategoryRecipeValidator<T extends IRecipe<?>> {
        /**
         * Sentinel returned by `getInputCount`; any real count is 0 or more, so -1 cannot be
         * mistaken for one.
         */
        private static final int INVALID_COUNT = -1;

        private final IRecipeCategory<T> recipeCategory;
        private final int maxInputs;

        public CategoryRecipeValidator(IRecipeCategory<T> recipeCategory, int maxInputs) {
            this.recipeCategory = recipeCategory;
            this.maxInputs = maxInputs;
        }



        /**
         * Counts one input per ingredient, however many stacks that ingredient matches. For
         * example, three ingredients where one matches four items gives 3, and an empty list gives
         * 0. An ingredient whose stack array is null ends the count at once with `INVALID_COUNT`,
         * while an empty but non-null array still counts as one.
         */
        protected static int getInputCount(List<Ingredient> ingredientList) {
            int inputCount = 0;
            for (Ingredient ingredient : ingredientList) {
                ItemStack[] input = ingredient.func_193365_a();
                if (input == null) {
                    return INVALID_COUNT;
                }
                inputCount++;
            }
            return inputCount;
        }
    }
}
