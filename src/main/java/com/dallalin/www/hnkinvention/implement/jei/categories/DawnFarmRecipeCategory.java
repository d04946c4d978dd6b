/*
 * Defines how dawn farm recipes appear in JEI: a single input slot leading to a single output
 * slot. The fields are fixed at construction and returned as they are. setIngredients describes a
 * recipe's items, and setRecipe lays out two slots and fills them from that description.
 */
package com.dallalin.www.hnkinvention.implement.jei.categories;

import com.dallalin.www.hnkinvention.implement.jei.RecipeCategoryUid;
import com.dallalin.www.hnkinvention.recipe.DawnFarmRecipe;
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

public class DawnFarmRecipeCategory implements IRecipeCategory<DawnFarmRecipe> {

    protected static final int inputSlot = 1;
    protected static final int outputSlot = 2;

    /**
     * Built once in the constructor and returned unchanged by the getters, so every recipe page
     * shares them.
     */
    private final IDrawable background;
    private final IDrawable icon;
    private final String localizedName;

    public static final ResourceLocation JEI_TEXTURE = new ResourceLocation("hnkinvention", "textures/gui/jei/single_slot.png");

    public DawnFarmRecipeCategory(IGuiHelper guiHelper){
        background = guiHelper.createDrawable(JEI_TEXTURE,0,0,144,49);
        icon = guiHelper.createDrawableIngredient(new ItemStack(BlockRegistry.dawnfarm.get()));
        // Translated at construction and cached; getTitle returns this string rather than
        // translating again.
        localizedName = I18n.func_135052_a("jei.hnkinvention.dawn_farm.title");
    }

    @Override
    public ResourceLocation getUid() {
        // Recipes registered under this id are the ones JEI shows in this category, so it must not
        // match another category's id.
        return RecipeCategoryUid.DAWN_FARM;
    }

    @Override
    public Class<? extends DawnFarmRecipe> getRecipeClass() {
        return DawnFarmRecipe.class;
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
    public void setIngredients(DawnFarmRecipe dawnFarmRecipe, IIngredients iIngredients) {
        iIngredients.setInputLists(VanillaTypes.ITEM, Collections.singletonList(dawnFarmRecipe.getInput()));
        iIngredients.setOutput(VanillaTypes.ITEM,dawnFarmRecipe.func_77571_b());
    }

    @Override
    public void setRecipe(IRecipeLayout iRecipeLayout, DawnFarmRecipe dawnFarmRecipe, IIngredients iIngredients) {
        IGuiItemStackGroup group = iRecipeLayout.getItemStacks();
        group.init(inputSlot,true,16,16);
        group.init(outputSlot,false,110,16);
        // set assigns the input list to the input slot and the output stack to the output slot, so
        // both init calls have to come first.
        group.set(iIngredients);
    }

}
