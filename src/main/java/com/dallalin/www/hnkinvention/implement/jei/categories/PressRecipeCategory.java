/*
 * Supplies JEI with the layout and item lists for press recipes, mirroring the grinder category
 * apart from its uid, recipe class, icon block and title key. JEI constructs it with an IGuiHelper
 * and reads its fixed drawables and title. For each PressProcessingRecipe, setIngredients declares
 * one input and one output, and setRecipe then lays them into two slots.
 */
package com.dallalin.www.hnkinvention.implement.jei.categories;

import com.dallalin.www.hnkinvention.implement.jei.RecipeCategoryUid;
import com.dallalin.www.hnkinvention.recipe.PressProcessingRecipe;
import com.dallalin.www.hnkinvention.utility.BlockRegistry;

import java.util.Collections;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IGuiItemStackGroup;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class PressRecipeCategory implements IRecipeCategory<PressProcessingRecipe> {

    private final IDrawable background;
    private final IDrawable icon;
    private final String localizedName;
    public static final ResourceLocation JEI_TEXTURE = new ResourceLocation("hnkinvention", "textures/gui/jei/single_slot.png");
    /**
     * Indexes shared by the two init calls; any distinct pair would serve.
     */
    protected static final int inputSlot = 1;
    protected static final int outputSlot = 2;

    public PressRecipeCategory(IGuiHelper helper) {
        // Background is the 144 by 49 region starting at the texture origin, sized to hold both
        // slot positions.
        this.background = helper.createDrawable(JEI_TEXTURE, 0, 0, 144, 49);
        this.icon = helper.createDrawableIngredient(new ItemStack(BlockRegistry.press.get()));
        // Resolved once at construction; getTitle returns this cached string.
        this.localizedName = I18n.func_135052_a("jei.hnkinvention.press.title");
    }

    @Override
    public ResourceLocation getUid() {
        return RecipeCategoryUid.PRESS;
    }

    @Override
    public Class<? extends PressProcessingRecipe> getRecipeClass() {
        return PressProcessingRecipe.class;
    }

    @Override
    public String getTitle() {
        return this.localizedName;
    }

    @Override
    public IDrawable getBackground() {
        return this.background;
    }

    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public void setIngredients(PressProcessingRecipe recipe, IIngredients ingredients) {
        // Wrapped in a singleton list since there is exactly one input slot.
        ingredients.setInputLists(VanillaTypes.ITEM, Collections.singletonList(recipe.getInput()));
        ingredients.setOutput(VanillaTypes.ITEM, recipe.func_77571_b());
    }

    @Override
    public void setRecipe(IRecipeLayout recipeLayout, PressProcessingRecipe recipe, IIngredients ingredients) {
        IGuiItemStackGroup itemStacks = recipeLayout.getItemStacks();
        // Input sits at x 16 and output at x 110, both at y 16 inside the 144-wide background.
        itemStacks.init(inputSlot, true, 16, 16);
        itemStacks.init(outputSlot, false, 110, 16);

        // Fills the slots initialised just above, so it cannot run before them.
        itemStacks.set(ingredients);
    }
}
