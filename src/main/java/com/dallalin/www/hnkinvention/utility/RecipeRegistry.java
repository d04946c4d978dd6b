/*
 * Sets up the mod's ten custom recipe types and one serializer for each, using matching suffixes
 * such as grinder or crystal_factory. The types sit in the nested Type holder. The serializers are
 * queued on a deferred register in the "hnkinvention" namespace. Forge creates the serializers
 * only after that register has been attached to the mod event bus, and each RegistryObject can be
 * read only after that.
 */
package com.dallalin.www.hnkinvention.utility;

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

import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeRegistry {




    /**
     * This holder's fields are set up when Type is first touched, not when RecipeRegistry loads,
     * because Java initialises a nested class separately from its outer class.
     */
    public static class Type {
        /**
         * Each id joins the namespace and the suffix with nothing between them, so this one is the
         * string "hnkinventiongrinder". New entries should follow the same pattern with their own
         * suffix.
         */
        public static final IRecipeType<GrinderProcessingRecipe> GRINDER = IRecipeType.func_222147_a("hnkinvention" + "grinder");
        public static final IRecipeType<PressProcessingRecipe> PRESS = IRecipeType.func_222147_a("hnkinvention" + "press");
        public static final IRecipeType<DawnFarmRecipe> DAWN_FARM = IRecipeType.func_222147_a("hnkinvention" + "dawn_farm");
        public static final IRecipeType<DawnPastureRecipe> DAWN_PASTURE = IRecipeType.func_222147_a("hnkinvention" + "dawn_pasture");
        public static final IRecipeType<DawnForestRecipe> DAWN_FOREST = IRecipeType.func_222147_a("hnkinvention" + "dawn_forest");
        public static final IRecipeType<GaiaFarmRecipe> GAIA_FARM = IRecipeType.func_222147_a("hnkinvention" + "gaia_farm");
        public static final IRecipeType<GaiaFurnaceRecipe> GAIA_FURNACE = IRecipeType.func_222147_a("hnkinvention" + "gaia_furnace");
        public static final IRecipeType<EndFarmRecipe> END_FARM = IRecipeType.func_222147_a("hnkinvention" + "end_farm");
        public static final IRecipeType<EndStructureRecipe> END_STRUCTURE = IRecipeType.func_222147_a("hnkinvention" + "end_structure");
        /**
         * This is the last of the ten types, and each one has a serializer field of the same name
         * further down.
         */
        public static final IRecipeType<CrystalFactoryRecipe> CRYSTAL_FACTORY = IRecipeType.func_222147_a("hnkinvention" + "crystal_factory");


    }

    /**
     * This register targets the recipe serializer registry under "hnkinvention". Each register
     * call below only stores a supplier, and Forge runs that supplier during its registry event.
     */
    public static final DeferredRegister<IRecipeSerializer<?>> RECIPE_SERIALIZERS = new DeferredRegister(ForgeRegistries.RECIPE_SERIALIZERS, "hnkinvention");

    /**
     * The name "grinder" gives the registry id hnkinvention:grinder, which shares its suffix with
     * Type.GRINDER. Calling get() before the registry event has run is not valid, because the
     * supplier has not produced a serializer yet.
     */
    public static final RegistryObject<IRecipeSerializer<GrinderProcessingRecipe>> GRINDER = RECIPE_SERIALIZERS.register("grinder", () ->  new GrinderProcessingRecipe.Serializer());

    public static final RegistryObject<IRecipeSerializer<PressProcessingRecipe>> PRESS = RECIPE_SERIALIZERS.register("press", () ->  new PressProcessingRecipe.Serializer());

    public static final RegistryObject<IRecipeSerializer<DawnFarmRecipe>> DAWN_FARM = RECIPE_SERIALIZERS.register("dawn_farm", () ->  new DawnFarmRecipe.Serializer());

    public static final RegistryObject<IRecipeSerializer<DawnPastureRecipe>> DAWN_PASTURE = RECIPE_SERIALIZERS.register("dawn_pasture", () ->  new DawnPastureRecipe.Serializer());

    public static final RegistryObject<IRecipeSerializer<DawnForestRecipe>> DAWN_FOREST = RECIPE_SERIALIZERS.register("dawn_forest", () ->  new DawnForestRecipe.Serializer());

    public static final RegistryObject<IRecipeSerializer<GaiaFarmRecipe>> GAIA_FARM = RECIPE_SERIALIZERS.register("gaia_farm", () ->  new GaiaFarmRecipe.Serializer());

    public static final RegistryObject<IRecipeSerializer<GaiaFurnaceRecipe>> GAIA_FURNACE = RECIPE_SERIALIZERS.register("gaia_furnace", () ->  new GaiaFurnaceRecipe.Serializer());

    public static final RegistryObject<IRecipeSerializer<EndFarmRecipe>> END_FARM = RECIPE_SERIALIZERS.register("end_farm", () ->  new EndFarmRecipe.Serializer());

    public static final RegistryObject<IRecipeSerializer<EndStructureRecipe>> END_STRUCTURE = RECIPE_SERIALIZERS.register("end_structure", () ->  new EndStructureRecipe.Serializer());

    /**
     * A new recipe kind needs both a Type field and a serializer entry here, with the same suffix,
     * to match the pairing kept by all ten entries.
     */
    public static final RegistryObject<IRecipeSerializer<CrystalFactoryRecipe>> CRYSTAL_FACTORY = RECIPE_SERIALIZERS.register("crystal_factory", () ->  new CrystalFactoryRecipe.Serializer());

}
