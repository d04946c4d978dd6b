/*
 * Defines a recipe that matches when its one ingredient accepts the stack at index 0 of a
 * RecipeWrapper and then produces a copy of a single fixed result stack. The nested Serializer
 * loads the "input" and "result" objects from JSON, or reads them from a network buffer that holds
 * the ingredient followed by the result stack. Reading must keep that same order as the write
 * method. The serializer and recipe type it reports come from RecipeRegistry.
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

public class DawnFarmRecipe implements IRecipe<RecipeWrapper> {
    protected final ResourceLocation id;
    protected final Ingredient input;
    protected final ItemStack result;

    public DawnFarmRecipe(ResourceLocation idIn, Ingredient input, ItemStack resultIn) {
        this.id = idIn;
        this.input = input;
        this.result = resultIn;
    }

    /**
     * Returns the ingredient's stacks in their own order, adding them without copying them or
     * changing their counts.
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
        // Only the stack at index 0 is tested; its count does not matter to the result.
        return this.input.test(inv.func_70301_a(0));
    }

    @Override
    public ItemStack func_77572_b(RecipeWrapper inv) {
        // Each call returns a fresh copy, so consuming or changing it leaves the stored result
        // intact.
        return this.result.func_77946_l();
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // Matching does not depend on grid size, so every size is accepted.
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
        return RecipeRegistry.DAWN_FARM.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return RecipeRegistry.Type.DAWN_FARM;
    }

    public static class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<DawnFarmRecipe> {
        @Override
        public DawnFarmRecipe func_199425_a_(ResourceLocation recipeId, JsonObject json) {

            Ingredient input = Ingredient.func_199802_a(JSONUtils.func_152754_s(json, "input"));

            // The true flag tells CraftingHelper.getItemStack to read NBT data from the result
            // object.
            ItemStack result = CraftingHelper.getItemStack(JSONUtils.func_152754_s(json, "result"), true);

            return new DawnFarmRecipe(recipeId, input, result);
        }

        @Override
        public DawnFarmRecipe func_199426_a_(ResourceLocation recipeId, PacketBuffer buffer) {
            Ingredient input = Ingredient.func_199566_b(buffer);

            // The result stack follows the ingredient in the buffer, so it is read second.
            ItemStack result = buffer.func_150791_c();

            return new DawnFarmRecipe(recipeId, input, result);
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, DawnFarmRecipe recipe) {
            recipe.input.func_199564_a(buffer);

            // Written after the ingredient to match the read order in func_199426_a_.
            buffer.func_150788_a(recipe.result);
        }
    }
}
