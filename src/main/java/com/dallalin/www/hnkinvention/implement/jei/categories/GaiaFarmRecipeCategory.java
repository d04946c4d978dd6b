/*
 * Describes how gaia farm recipes appear in JEI: one input slot and one output slot over a cropped
 * background. The constructor fixes the background, icon and title, and JEI gets them through the
 * getters. setIngredients records a recipe's items, and setRecipe uses that record to create and
 * fill the slots.
 */
package com.dallalin.www.hnkinvention.implement.jei.categories;

import com.dallalin.www.hnkinvention.implement.jei.RecipeCategoryUid;
import com.dallalin.www.hnkinvention.recipe.GaiaFarmRecipe;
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

public class GaiaFarmRecipeCategory implements IRecipeCategory<GaiaFarmRecipe> {

    protected static final int inputSlot = 1;
    protected static final int outputSlot = 2;

    private final IDrawable background;
    private final IDrawable icon;
    private final String localizedName;

    public static final ResourceLocation JEI_TEXTURE = new ResourceLocation("hnkinvention", "textures/gui/jei/single_slot.png");

    public GaiaFarmRecipeCategory(IGuiHelper guiHelper){
        background = guiHelper.createDrawable(JEI_TEXTURE,0,0,144,49);
        // The gaia farm block's item form is drawn as the category icon; it is resolved once at
        // construction.
        icon = guiHelper.createDrawableIngredient(new ItemStack(BlockRegistry.gaiafarm.get()));
        localizedName = I18n.func_135052_a("jei.hnkinvention.gaia_farm.title");
    }

    @Override
    public ResourceLocation getUid() {
        return RecipeCategoryUid.GAIA_FARM;
    }

    @Override
    public Class<? extends GaiaFarmRecipe> getRecipeClass() {
        // Tells JEI which recipe type this category accepts.
        return GaiaFarmRecipe.class;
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
    public void setIngredients(GaiaFarmRecipe gaiaFarmRecipe, IIngredients iIngredients) {
        // Wrapping the input's stack list once yields one input slot that shows each listed stack
        // as an alternative.
        iIngredients.setInputLists(VanillaTypes.ITEM, Collections.singletonList(gaiaFarmRecipe.getInput()));
        iIngredients.setOutput(VanillaTypes.ITEM,gaiaFarmRecipe.func_77571_b());
    }

    @Override
    public void setRecipe(IRecipeLayout iRecipeLayout, GaiaFarmRecipe gaiaFarmRecipe, IIngredients iIngredients) {
        IGuiItemStackGroup group = iRecipeLayout.getItemStacks();
        group.init(inputSlot,true,16,16);
        group.init(outputSlot,false,110,16);
        // set matches the input list to slot 1 and the output stack to slot 2, so both must be
        // initialized first.
        group.set(iIngredients);
    }

}
