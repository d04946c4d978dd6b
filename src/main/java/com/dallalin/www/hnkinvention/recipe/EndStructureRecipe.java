/*
 * Defines a recipe that matches when its ingredient accepts the stack at index 0 of a
 * RecipeWrapper and returns a copy of one fixed result stack. The nested Serializer turns JSON
 * "input" and "result" objects into an instance, or rebuilds one from a network buffer. The buffer
 * carries the ingredient and then the result stack, and the read method expects that same
 * sequence. The serializer and recipe type handed back are those held in RecipeRegistry.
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

public class EndStructureRecipe implements IRecipe<RecipeWrapper> {
    protected final ResourceLocation id;
    protected final Ingredient input;
    protected final ItemStack result;

    public EndStructureRecipe(ResourceLocation idIn, Ingredient input, ItemStack resultIn) {
        this.id = idIn;
        this.input = input;
        this.result = resultIn;
    }

    /**
     * Returns the ingredient's offered stacks in their own order, adding them as they are with no
     * copying or resizing.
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
        // Only index 0 of the wrapper is examined, and its stack count plays no part.
        return this.input.test(inv.func_70301_a(0));
    }

    @Override
    public ItemStack func_77572_b(RecipeWrapper inv) {
        // A copy is returned each time, so callers may change it freely without touching the
        // stored result.
        return this.result.func_77946_l();
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // Grid dimensions are ignored because matching involves one stack only.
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
        return RecipeRegistry.END_STRUCTURE.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return RecipeRegistry.Type.END_STRUCTURE;
    }

    public static class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<EndStructureRecipe> {
        @Override
        public EndStructureRecipe func_199425_a_(ResourceLocation recipeId, JsonObject json) {

            Ingredient input = Ingredient.func_199802_a(JSONUtils.func_152754_s(json, "input"));

            // Passing true makes CraftingHelper.getItemStack include NBT data from the result
            // object.
            ItemStack result = CraftingHelper.getItemStack(JSONUtils.func_152754_s(json, "result"), true);

            return new EndStructureRecipe(recipeId, input, result);
        }

        @Override
        public EndStructureRecipe func_199426_a_(ResourceLocation recipeId, PacketBuffer buffer) {
            Ingredient input = Ingredient.func_199566_b(buffer);

            // The result stack is read after the ingredient, in the order the write method uses.
            ItemStack result = buffer.func_150791_c();

            return new EndStructureRecipe(recipeId, input, result);
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, EndStructureRecipe recipe) {
            recipe.input.func_199564_a(buffer);

            // Written last; reordering this write without the read would corrupt the recipe on the
            // receiving side.
            buffer.func_150788_a(recipe.result);
        }
    }
}
