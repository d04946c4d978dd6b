/*
 * Defines a recipe that maps one Ingredient to one result ItemStack under a ResourceLocation id,
 * tied to the GRINDER serializer and type held by RecipeRegistry. The nested Serializer parses
 * JSON where "input" may be an array or an object and "result" is an object. It copies the
 * Ingredient and then the result through a PacketBuffer, and its reader and writer must keep that
 * order. Matching checks only index 0 of the RecipeWrapper, and the recipe carries no input count.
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

public class GrinderProcessingRecipe implements IRecipe<RecipeWrapper> {
    protected final ResourceLocation id;
    protected final Ingredient input;
    protected final ItemStack result;

    public GrinderProcessingRecipe(ResourceLocation idIn, Ingredient input, ItemStack resultIn) {
        this.id = idIn;
        this.input = input;

        this.result = resultIn;
    }

    /**
     * Returns a new list built from a cloned array, so changing the list does not alter the array
     * that func_193365_a returned. The stacks go in unchanged, with no count set.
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
        // Index 0 is the only position consulted. Stacks elsewhere in the wrapper are ignored.
        return this.input.test(inv.func_70301_a(0));
    }

    @Override
    public ItemStack func_77572_b(RecipeWrapper inv) {
        return this.result.func_77946_l();
    }
    @Override
    public boolean func_194133_a(int width, int height) {
        // No width or height is ever refused.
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
        return RecipeRegistry.GRINDER.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return RecipeRegistry.Type.GRINDER;
    }

    public static class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<GrinderProcessingRecipe> {
        @Override
        public GrinderProcessingRecipe func_199425_a_(ResourceLocation recipeId, JsonObject json) {
            // "input" may be given either as an array of alternatives or as a single object
            Ingredient input = Ingredient.func_199802_a(JSONUtils.func_151202_d(json, "input") ?
                    JSONUtils.func_151214_t(json, "input") :
                    JSONUtils.func_152754_s(json, "input"));

            // Unlike "input", "result" is only accepted as a JSON object.
            ItemStack result = CraftingHelper.getItemStack(JSONUtils.func_152754_s(json, "result"), true);
            return new GrinderProcessingRecipe(recipeId, input, result);
        }

        @Override
        public GrinderProcessingRecipe func_199426_a_(ResourceLocation recipeId, PacketBuffer buffer) {
            // Reads the Ingredient and then the result, the same order the writer below uses. Both
            // sides must change together.
            Ingredient input = Ingredient.func_199566_b(buffer);
            ItemStack result = buffer.func_150791_c();

            return new GrinderProcessingRecipe(recipeId, input, result);
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, GrinderProcessingRecipe recipe) {
            // The Ingredient goes first, and the result follows on the next line. The reader above
            // depends on that sequence.
            recipe.input.func_199564_a(buffer);
            buffer.func_150788_a(recipe.result);
        }
    }
}
