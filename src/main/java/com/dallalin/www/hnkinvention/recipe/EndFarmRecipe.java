/*
 * Defines a recipe that checks one ingredient against the stack at index 0 of a RecipeWrapper and,
 * when it matches, produces a copy of a single fixed result stack. The nested Serializer reads
 * "input" and "result" objects from JSON or reads a recipe from a network buffer. On the network
 * the ingredient is written before the result stack, and reading depends on that order.
 * RecipeRegistry provides the serializer and recipe type the recipe reports.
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

public class EndFarmRecipe implements IRecipe<RecipeWrapper> {
    protected final ResourceLocation id;
    protected final Ingredient input;
    protected final ItemStack result;

    public EndFarmRecipe(ResourceLocation idIn, Ingredient input, ItemStack resultIn) {
        this.id = idIn;
        this.input = input;
        this.result = resultIn;
    }

    /**
     * Copies the ingredient's stack array and adds each stack as is, without changing counts.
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
        // Matching looks at index 0 alone and ignores how many items that stack holds.
        return this.input.test(inv.func_70301_a(0));
    }

    @Override
    public ItemStack func_77572_b(RecipeWrapper inv) {
        // A new copy per call means the stored result is never handed out directly.
        return this.result.func_77946_l();
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // The single-stack check makes grid dimensions irrelevant, so all sizes pass.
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
        return RecipeRegistry.END_FARM.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return RecipeRegistry.Type.END_FARM;
    }

    public static class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<EndFarmRecipe> {
        @Override
        public EndFarmRecipe func_199425_a_(ResourceLocation recipeId, JsonObject json) {

            Ingredient input = Ingredient.func_199802_a(JSONUtils.func_152754_s(json, "input"));

            // The true argument asks CraftingHelper.getItemStack to read NBT from the result
            // object.
            ItemStack result = CraftingHelper.getItemStack(JSONUtils.func_152754_s(json, "result"), true);

            return new EndFarmRecipe(recipeId, input, result);
        }

        @Override
        public EndFarmRecipe func_199426_a_(ResourceLocation recipeId, PacketBuffer buffer) {
            Ingredient input = Ingredient.func_199566_b(buffer);

            // Read second because the write method puts the ingredient first.
            ItemStack result = buffer.func_150791_c();

            return new EndFarmRecipe(recipeId, input, result);
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, EndFarmRecipe recipe) {
            recipe.input.func_199564_a(buffer);

            // Must stay after the ingredient write so the reader's order still lines up.
            buffer.func_150788_a(recipe.result);
        }
    }
}
