/*
 * Defines a recipe that pairs an Ingredient with a result ItemStack and also carries a required
 * input count, tied to the GAIA_FURNACE serializer and type in RecipeRegistry. The nested
 * Serializer reads "input", "required_input_count" and "result" from JSON. It writes and reads the
 * same three values in a PacketBuffer, in the order Ingredient, int, result. The count is exposed
 * through getInput and getRequiredInputCount, but matching tests only index 0 of the wrapper
 * against the Ingredient.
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

public class GaiaFurnaceRecipe implements IRecipe<RecipeWrapper> {
    protected final ResourceLocation id;
    protected final Ingredient input;
    /**
     * Set from "required_input_count". Matching never reads it; only getInput and
     * getRequiredInputCount use it.
     */
    protected final int requiredInput;
    protected final ItemStack result;

    public GaiaFurnaceRecipe(ResourceLocation idIn, Ingredient input, int requiredInput, ItemStack resultIn) {
        this.id = idIn;
        this.input = input;
        this.requiredInput = requiredInput;

        this.result = resultIn;
    }

    /**
     * For each matching stack, the count is applied to the stack that func_77946_l returns, not to
     * the array element. For example, with required_input_count 4 and an Ingredient listing two
     * stacks, the list holds two entries, and each is passed 4.
     */
    public List<ItemStack> getInput() {
        List<ItemStack> result = new ArrayList<>();
        ItemStack[] matchingStacks = this.input.func_193365_a().clone();

        for (int i = 0; i < matchingStacks.length; i++) {
            ItemStack itemStack = matchingStacks[i].func_77946_l();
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
        // The stack at index 0 is tested only against the Ingredient. A stack smaller than
        // requiredInput still matches here.
        return this.input.test(inv.func_70301_a(0));
    }

    @Override
    public ItemStack func_77572_b(RecipeWrapper inv) {
        return this.result.func_77946_l();
    }
    @Override
    public boolean func_194133_a(int width, int height) {
        // Accepts any width and height.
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
        return RecipeRegistry.GAIA_FURNACE.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return RecipeRegistry.Type.GAIA_FURNACE;
    }

    public static class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<GaiaFurnaceRecipe> {
        @Override
        public GaiaFurnaceRecipe func_199425_a_(ResourceLocation recipeId, JsonObject json) {
            Ingredient input = Ingredient.func_199802_a(JSONUtils.func_152754_s(json, "input"));
            // The JSON key order is free. The buffer order below is not.
            int requiredInput = JSONUtils.func_151203_m(json, "required_input_count");
            ItemStack result = CraftingHelper.getItemStack(JSONUtils.func_152754_s(json, "result"), true);
            return new GaiaFurnaceRecipe(recipeId, input, requiredInput, result);
        }

        @Override
        public GaiaFurnaceRecipe func_199426_a_(ResourceLocation recipeId, PacketBuffer buffer) {
            Ingredient input = Ingredient.func_199566_b(buffer);
            // The int sits between the Ingredient and the result, matching the writer's order.
            // Reading the result first would misread the buffer.
            int requiredInput = buffer.readInt();
            ItemStack result = buffer.func_150791_c();

            return new GaiaFurnaceRecipe(recipeId, input, requiredInput, result);
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, GaiaFurnaceRecipe recipe) {
            recipe.input.func_199564_a(buffer);
            // Written after the Ingredient and before the result. The reader above expects exactly
            // this order.
            buffer.writeInt(recipe.requiredInput);
            buffer.func_150788_a(recipe.result);
        }
    }
}
