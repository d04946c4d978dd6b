/*
 * Defines the JEI page for end farm recipes: one input slot on the left, one output slot on the
 * right. Background, icon and title are made once in the constructor. JEI collects each recipe's
 * items through setIngredients and passes them to setRecipe, which creates the slots and fills
 * them.
 */
package com.dallalin.www.hnkinvention.implement.jei.categories;

import com.dallalin.www.hnkinvention.implement.jei.RecipeCategoryUid;
import com.dallalin.www.hnkinvention.recipe.EndFarmRecipe;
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

public class EndFarmRecipeCategory implements IRecipeCategory<EndFarmRecipe> {

    protected static final int inputSlot = 1;
    protected static final int outputSlot = 2;

    private final IDrawable background;
    private final IDrawable icon;
    private final String localizedName;

    public static final ResourceLocation JEI_TEXTURE = new ResourceLocation("hnkinvention", "textures/gui/jei/single_slot.png");

    public EndFarmRecipeCategory(IGuiHelper guiHelper){
        background = guiHelper.createDrawable(JEI_TEXTURE,0,0,144,49);
        // Uses the end farm block as the category's icon, resolved when the category is created.
        icon = guiHelper.createDrawableIngredient(new ItemStack(BlockRegistry.endfarm.get()));
        localizedName = I18n.func_135052_a("jei.hnkinvention.end_farm.title");
    }

    @Override
    public ResourceLocation getUid() {
        // JEI links recipes registered under this id to this category, so the id must be unique
        // among categories.
        return RecipeCategoryUid.END_FARM;
    }

    @Override
    public Class<? extends EndFarmRecipe> getRecipeClass() {
        return EndFarmRecipe.class;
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
    public void setIngredients(EndFarmRecipe endFarmRecipe, IIngredients iIngredients) {
        // The input's stack list is wrapped once so it fills a single slot, while the output is
        // one stack.
        iIngredients.setInputLists(VanillaTypes.ITEM, Collections.singletonList(endFarmRecipe.getInput()));
        iIngredients.setOutput(VanillaTypes.ITEM,endFarmRecipe.func_77571_b());
    }

    @Override
    public void setRecipe(IRecipeLayout iRecipeLayout, EndFarmRecipe endFarmRecipe, IIngredients iIngredients) {
        IGuiItemStackGroup group = iRecipeLayout.getItemStacks();
        group.init(inputSlot,true,16,16);
        group.init(outputSlot,false,110,16);
        // Fills the two slots from the ingredients; the init calls above must run first or there
        // are no slots to fill.
        group.set(iIngredients);
    }

}
