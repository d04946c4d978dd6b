/*
 * Defines a recipe that matches when its ingredient accepts the stack at index 0 of a
 * RecipeWrapper and yields a copy of one fixed result stack. Unlike a plain object member, its
 * JSON "input" may be a single ingredient object or an array of alternatives, and either form ends
 * up as one Ingredient. The nested Serializer also moves a recipe over the network as the
 * ingredient followed by the result stack, so reads must keep the write order. RecipeRegistry
 * supplies the serializer and recipe type it reports.
 */
package com.dallalin.www.hnkinvention.recipe;

import com.google.gson.JsonObject;
import com.dallalin.www.hnkinvention.utility.RecipeRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.items.wrapper.RecipeWrapper;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class DawnForestRecipe implements IRecipe<RecipeWrapper> {
    protected final ResourceLocation id;
    protected final Ingredient input;
    protected final ItemStack result;

    public DawnForestRecipe(ResourceLocation idIn, Ingredient input, ItemStack resultIn) {
        this.id = idIn;
        this.input = input;
        this.result = resultIn;
    }

    /**
     * Collects every stack the ingredient offers, unchanged and uncopied, in the ingredient's
     * order; with an array input this covers the stacks of all alternatives the ingredient holds.
     */
    public List<ItemStack> getInput() {
        List<ItemStack> result = new ArrayList<>();
        ItemStack[] matchingStacks = this.input.func_193365_a().clone();
        for (ItemStack itemStack : matchingStacks) {
            result.add(itemStack);
        }
        return result;
    }

    @Override
    public boolean func_77569_a(RecipeWrapper inv, World worldIn) {
        // Matching tests only the stack at index 0, so other positions in the wrapper never change
        // the outcome.
        return this.input.test(inv.func_70301_a(0));
    }

    @Override
    public ItemStack func_77572_b(RecipeWrapper inv) {
        // Returning a copy keeps later changes by the caller away from the stored result.
        return this.result.func_77946_l();
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // Size is irrelevant to a single-stack match, so true is returned for all sizes.
        return true;
    }

    @Override
    public ItemStack func_77571_b() {
        return this.result.func_77946_l();
    }

    @Override
    public ResourceLocation func_199560_c() {
        return this.id;
    }

    @Override
    public IRecipeSerializer<?> func_199559_b() {
        return RecipeRegistry.DAWN_FOREST.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return RecipeRegistry.Type.DAWN_FOREST;
    }

    public static class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<DawnForestRecipe> {
        @Override
        public DawnForestRecipe func_199425_a_(ResourceLocation recipeId, JsonObject json) {

            // "input" may be either a single ingredient object or an array of alternatives
            Ingredient input = Ingredient.func_199802_a(JSONUtils.func_151202_d(json, "input") ? JSONUtils.func_151214_t(json, "input") : JSONUtils.func_152754_s(json, "input"));

            // The result must be an object; the true flag lets CraftingHelper.getItemStack keep
            // its NBT data.
            ItemStack result = CraftingHelper.getItemStack(JSONUtils.func_152754_s(json, "result"), true);

            return new DawnForestRecipe(recipeId, input, result);
        }

        @Override
        public DawnForestRecipe func_199426_a_(ResourceLocation recipeId, PacketBuffer buffer) {
            // The network form stores only the built Ingredient, so it no longer records whether
            // the JSON used an array or an object.
            Ingredient input = Ingredient.func_199566_b(buffer);

            ItemStack result = buffer.func_150791_c();

            return new DawnForestRecipe(recipeId, input, result);
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, DawnForestRecipe recipe) {
            // Ingredient first, result second; func_199426_a_ reads them back in that order.
            recipe.input.func_199564_a(buffer);

            buffer.func_150788_a(recipe.result);
        }
    }
}
