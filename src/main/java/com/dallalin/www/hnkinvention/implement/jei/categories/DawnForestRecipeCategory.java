/*
 * Presents dawn forest recipes in JEI with one input and one output slot. The constructor prepares
 * a cropped background, the block icon and the title. setIngredients gathers a recipe's items, and
 * setRecipe positions the two slots and fills them from those same ingredients.
 */
package com.dallalin.www.hnkinvention.implement.jei.categories;

import com.dallalin.www.hnkinvention.implement.jei.RecipeCategoryUid;
import com.dallalin.www.hnkinvention.recipe.DawnForestRecipe;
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

public class DawnForestRecipeCategory implements IRecipeCategory<DawnForestRecipe> {

    protected static final int inputSlot = 1;
    protected static final int outputSlot = 2;

    private final IDrawable background;
    private final IDrawable icon;
    private final String localizedName;

    /**
     * The same texture path is used by every two-slot category here, so editing the image changes
     * all of them.
     */
    public static final ResourceLocation JEI_TEXTURE = new ResourceLocation("hnkinvention", "textures/gui/jei/single_slot.png");

    public DawnForestRecipeCategory(IGuiHelper guiHelper){
        background = guiHelper.createDrawable(JEI_TEXTURE,0,0,144,49);
        // The block's item form is resolved once here to draw the category icon.
        icon = guiHelper.createDrawableIngredient(new ItemStack(BlockRegistry.dawnforest.get()));
        localizedName = I18n.func_135052_a("jei.hnkinvention.dawn_forest.title");
    }

    @Override
    public ResourceLocation getUid() {
        return RecipeCategoryUid.DAWN_FOREST;
    }

    @Override
    public Class<? extends DawnForestRecipe> getRecipeClass() {
        // Tells JEI which recipe type this category accepts.
        return DawnForestRecipe.class;
    }

    @Override
    public String getTitle() {
        return localizedName;
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setIngredients(DawnForestRecipe dawnForestRecipe, IIngredients iIngredients) {
        // The input's alternatives go in as one slot's list, and the output is the single stack
        // from the recipe's result method.
        iIngredients.setInputLists(VanillaTypes.ITEM, Collections.singletonList(dawnForestRecipe.getInput()));
        iIngredients.setOutput(VanillaTypes.ITEM,dawnForestRecipe.func_77571_b());
    }

    @Override
    public void setRecipe(IRecipeLayout iRecipeLayout, DawnForestRecipe dawnForestRecipe, IIngredients iIngredients) {
        IGuiItemStackGroup group = iRecipeLayout.getItemStacks();
        // Input at (16, 16) and output at (110, 16) share one row inside the 144 by 49 background;
        // both slots exist before set fills them.
        group.init(inputSlot,true,16,16);
        group.init(outputSlot,false,110,16);
        group.set(iIngredients);
    }

}
