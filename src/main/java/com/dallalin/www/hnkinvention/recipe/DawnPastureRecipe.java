/*
 * Defines a recipe that matches when its ingredient accepts the stack at index 0 of a
 * RecipeWrapper and then picks one of several weighted result stacks at random. Each call to
 * func_77572_b draws anew, so two crafts from the same input can give different items, and
 * func_77571_b reports no fixed output; getOutput lists the candidates instead. The nested
 * Serializer reads the weighted list through WeightItemStack.Serializer from JSON or a network
 * buffer, writing the ingredient before the list and reading in the same order.
 */
package com.dallalin.www.hnkinvention.recipe;

import com.google.gson.JsonObject;
import com.dallalin.www.hnkinvention.recipe.util.WeightItemStack;
import com.dallalin.www.hnkinvention.utility.RecipeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.items.wrapper.RecipeWrapper;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class DawnPastureRecipe implements IRecipe<RecipeWrapper> {
    protected final ResourceLocation id;
    protected final Ingredient input;
    /**
     * Candidate outputs with their weights, in the order the serializer produced them; that order
     * fixes which roll values land on which entry.
     */
    protected final List<WeightItemStack> result;

    public DawnPastureRecipe(ResourceLocation idIn, Ingredient input, List<WeightItemStack> resultIn) {
        this.id = idIn;
        this.input = input;
        this.result = resultIn;
    }

    public List<ItemStack> getInput() {
        List<ItemStack> result = new ArrayList<>();
        ItemStack[] matchingStacks = this.input.func_193365_a().clone();
        for (ItemStack itemStack : matchingStacks) {
            result.add(itemStack);
        }
        return result;
    }

    /**
     * Gives the candidate stacks without their weights, in list order, for callers that need to
     * show every possible output.
     */
    public List<ItemStack> getOutput() {
        List<ItemStack> result = new ArrayList<>();
        for (WeightItemStack weightItemStack : this.result) {
            result.add(weightItemStack.getItemStack());
        }
        return result;
    }

    @Override
    public boolean func_77569_a(RecipeWrapper inv, World worldIn) {
        // Only the stack at index 0 is tested, with no check on its count.
        return this.input.test(inv.func_70301_a(0));
    }

    @Override
    public ItemStack func_77572_b(RecipeWrapper inv) {
        // A single-entry list skips the roll, so its weight is never read.
        int resultSize = this.result.size();

        if (resultSize > 1) {
            // Adds up every weight; Random.nextInt throws when this sum is zero or negative, for
            // example if every weight is 0.
            int totalPossibility = 0;
            for (WeightItemStack weightItemStack : this.result) {
                totalPossibility += weightItemStack.getWeight();
            }

            // Stays as initialised only if the loop below picks no entry.
            ItemStack craftingResult = ItemStack.field_190927_a;

            // Weighted random pick among the possible results
            int does_god_roll_dice = new Random().nextInt(totalPossibility) + 1;
            // Walks the list subtracting each weight until the roll fits. With weights 3 and 1 the
            // total is 4 and the roll is 1 to 4: rolls 1 to 3 pick the first entry, while roll 4
            // becomes 4 - 3 = 1 and picks the second, giving chances of 3/4 and 1/4.
            for (int i = 0; i < resultSize; i++) {
                if (does_god_roll_dice <= this.result.get(i).getWeight()) {
                    craftingResult = this.result.get(i).getItemStack().func_77946_l();
                    break;
                } else {
                    does_god_roll_dice -= this.result.get(i).getWeight();
                }
            }
            return craftingResult;
        } else {
            // With exactly one entry it is copied and returned directly; an empty list makes
            // get(0) throw IndexOutOfBoundsException.
            return this.result.get(0).getItemStack().func_77946_l();
        }
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        return true;
    }

    @Override
    public boolean func_192399_d() {
        return true;
    }

    @Override
    public ItemStack func_77571_b() {
        // No single stack can stand for the output because func_77572_b chooses it at random.
        return ItemStack.field_190927_a;
    }

    @Override
    public ResourceLocation func_199560_c() {
        return this.id;
    }

    @Override
    public IRecipeSerializer<?> func_199559_b() {
        return RecipeRegistry.DAWN_PASTURE.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return RecipeRegistry.Type.DAWN_PASTURE;
    }

    public static class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<DawnPastureRecipe> {
        @Override
        public DawnPastureRecipe func_199425_a_(ResourceLocation recipeId, JsonObject json) {

            Ingredient input = Ingredient.func_199802_a(JSONUtils.func_152754_s(json, "input"));

            // The whole recipe object is passed in, so WeightItemStack.Serializer.deserialize
            // picks out the result members itself rather than receiving a "result" object from
            // here.
            List<WeightItemStack> result = WeightItemStack.Serializer.deserialize(json);

            return new DawnPastureRecipe(recipeId, input, result);
        }

        @Override
        public DawnPastureRecipe func_199426_a_(ResourceLocation recipeId, PacketBuffer buffer) {
            Ingredient input = Ingredient.func_199566_b(buffer);

            // The weighted list follows the ingredient in the buffer and must be read second.
            List<WeightItemStack> result = WeightItemStack.Serializer.readArray(buffer);

            return new DawnPastureRecipe(recipeId, input, result);
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, DawnPastureRecipe recipe) {
            recipe.input.func_199564_a(buffer);

            // Written after the ingredient, matching the read order in func_199426_a_.
            WeightItemStack.Serializer.writeArray(buffer, recipe.result);
        }
    }
}
