/*
 * Defines a recipe that tests one ingredient against the stack at index 0 of a RecipeWrapper and
 * hands back a copy of one fixed result stack, while also carrying a required input count that
 * matching itself never checks. The nested Serializer builds instances from a JSON object with
 * "input", "required_input_count" and "result" members, or from a network buffer. The buffer is
 * written as ingredient, then int count, then result stack, and reading must follow exactly that
 * order or every later field is misread. The serializer and recipe type it reports are the entries
 * held in RecipeRegistry.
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

public class CrystalFactoryRecipe implements IRecipe<RecipeWrapper> {
    protected final ResourceLocation id;
    protected final Ingredient input;
    /**
     * How many input items the recipe calls for. getInput stamps it onto each listed stack and
     * getRequiredInputCount returns it, but func_77569_a never compares it with the tested stack.
     */
    protected final int requiredInput;
    protected final ItemStack result;

    public CrystalFactoryRecipe(ResourceLocation idIn, Ingredient input, int requiredInput, ItemStack resultIn) {
        this.id = idIn;
        this.input = input;
        this.requiredInput = requiredInput;
        this.result = resultIn;
    }

    /**
     * Lists every stack the ingredient offers, each set to requiredInput items; for example, an
     * ingredient offering two items with requiredInput 4 yields two stacks of 4.
     */
    public List<ItemStack> getInput() {
        List<ItemStack> result = new ArrayList<>();
        // The array is cloned so the loop works on its own array rather than the one the
        // ingredient returned.
        ItemStack[] matchingStacks = this.input.func_193365_a().clone();
        for (int i = 0; i < matchingStacks.length; i++) {
            // Each stack is copied so that resizing it never writes back into the ingredient's
            // own stacks.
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
        // Only the stack at index 0 decides a match, so other stacks in the wrapper and the tested
        // stack's count have no effect.
        return this.input.test(inv.func_70301_a(0));
    }

    @Override
    public ItemStack func_77572_b(RecipeWrapper inv) {
        // A copy is returned so a caller that changes the stack cannot alter the stored result.
        return this.result.func_77946_l();
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // Any width and height is accepted because matching looks at a single stack, not a layout.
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
        return RecipeRegistry.CRYSTAL_FACTORY.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return RecipeRegistry.Type.CRYSTAL_FACTORY;
    }

    public static class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<CrystalFactoryRecipe> {
        @Override
        public CrystalFactoryRecipe func_199425_a_(ResourceLocation recipeId, JsonObject json) {

            Ingredient input = Ingredient.func_199802_a(JSONUtils.func_152754_s(json, "input"));

            // No default and no range check apply, so a zero or negative count is stored as given.
            int requiredInput = JSONUtils.func_151203_m(json, "required_input_count");

            // Passing true to CraftingHelper.getItemStack lets the result object carry NBT data.
            ItemStack result = CraftingHelper.getItemStack(JSONUtils.func_152754_s(json, "result"), true);

            return new CrystalFactoryRecipe(recipeId, input, requiredInput, result);
        }

        @Override
        public CrystalFactoryRecipe func_199426_a_(ResourceLocation recipeId, PacketBuffer buffer) {
            Ingredient input = Ingredient.func_199566_b(buffer);

            // Read between the ingredient and the result stack, mirroring the write order below.
            int requiredInput = buffer.readInt();

            ItemStack result = buffer.func_150791_c();

            return new CrystalFactoryRecipe(recipeId, input, requiredInput, result);
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, CrystalFactoryRecipe recipe) {
            recipe.input.func_199564_a(buffer);

            // The count sits between ingredient and result; moving it here without moving the read
            // breaks client-side decoding.
            buffer.writeInt(recipe.requiredInput);

            buffer.func_150788_a(recipe.result);
        }
    }
}
