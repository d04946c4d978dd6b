/*
 * Defines a recipe that pairs an Ingredient with a result ItemStack plus a required input count,
 * tied to the PRESS serializer and type in RecipeRegistry. The nested Serializer reads "input",
 * "required_input_count" and "result" from JSON. It writes and reads them in a PacketBuffer as
 * Ingredient, int, result, in that order. getInput and getRequiredInputCount expose the count,
 * while matching tests only the Ingredient against index 0 of the wrapper.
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

public class PressProcessingRecipe implements IRecipe<RecipeWrapper> {
    protected final ResourceLocation id;
    protected final Ingredient input;
    /**
     * Set from "required_input_count". Only getInput and getRequiredInputCount read it; matching
     * ignores it.
     */
    protected final int requiredInput;
    protected final ItemStack result;

    public PressProcessingRecipe(ResourceLocation idIn, Ingredient input, int requiredInput, ItemStack resultIn) {
        this.id = idIn;
        this.input = input;
        this.requiredInput = requiredInput;

        this.result = resultIn;
    }

    /**
     * Each entry is the stack returned by func_77946_l on a matching stack, with requiredInput
     * applied to it. For example, with an Ingredient of three stacks and a count of 2, the list
     * holds three entries, each passed 2.
     */
    public List<ItemStack> getInput() {
        List<ItemStack> result = new ArrayList<>();
        ItemStack[] matchingStacks = this.input.func_193365_a().clone();

        for (ItemStack stack : matchingStacks) {
            ItemStack itemStack = stack.func_77946_l();
            itemStack.func_190920_e(this.requiredInput);
            result.add(itemStack);
        }

        return result;
    }

    public int getRequiredInputCount() {
        return this.requiredInput;
    }

    @Override
    public boolean func_77569_a(RecipeWrapper inv, World worldIn) {
        // The count is not checked here, so a stack at index 0 matches whenever the Ingredient
        // accepts it.
        return this.input.test(inv.func_70301_a(0));
    }

    @Override
    public ItemStack func_77572_b(RecipeWrapper inv) {
        return this.result.func_77946_l();
    }
    @Override
    public boolean func_194133_a(int width, int height) {
        // Every width and height is accepted.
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
        return RecipeRegistry.PRESS.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return RecipeRegistry.Type.PRESS;
    }

    public static class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<PressProcessingRecipe> {
        @Override
        public PressProcessingRecipe func_199425_a_(ResourceLocation recipeId, JsonObject json) {
            Ingredient input = Ingredient.func_199802_a(JSONUtils.func_152754_s(json, "input"));
            // Read with func_151203_m between input and result. JSON does not care about this
            // order, but the buffer does.
            int requiredInput = JSONUtils.func_151203_m(json, "required_input_count");
            ItemStack result = CraftingHelper.getItemStack(JSONUtils.func_152754_s(json, "result"), true);
            return new PressProcessingRecipe(recipeId, input, requiredInput, result);
        }

        @Override
        public PressProcessingRecipe func_199426_a_(ResourceLocation recipeId, PacketBuffer buffer) {
            Ingredient input = Ingredient.func_199566_b(buffer);
            // Must be read after the Ingredient and before the result, mirroring the writer below.
            // Otherwise the result's bytes would be taken as the count.
            int requiredInput = buffer.readInt();
            ItemStack result = buffer.func_150791_c();

            return new PressProcessingRecipe(recipeId, input, requiredInput, result);
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, PressProcessingRecipe recipe) {
            recipe.input.func_199564_a(buffer);
            // The count's position here fixes the order that the buffer reader above must follow.
            buffer.writeInt(recipe.requiredInput);
            buffer.func_150788_a(recipe.result);
        }
    }
}
