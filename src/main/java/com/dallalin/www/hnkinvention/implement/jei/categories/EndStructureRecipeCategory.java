/*
 * Shows end structure recipes in JEI as a single input turned into a single output. The
 * constructor fixes the background, icon and translated title, and JEI reads these through the
 * getters. JEI gathers a recipe's items through setIngredients and gives them to setRecipe, which
 * places two slots and fills them.
 */
package com.dallalin.www.hnkinvention.implement.jei.categories;

import com.dallalin.www.hnkinvention.implement.jei.RecipeCategoryUid;
import com.dallalin.www.hnkinvention.recipe.EndStructureRecipe;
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

public class EndStructureRecipeCategory implements IRecipeCategory<EndStructureRecipe> {

    protected static final int inputSlot = 1;
    /**
     * Keys only within this category's item group; 1 and 2 simply need to be distinct.
     */
    protected static final int outputSlot = 2;

    private final IDrawable background;
    private final IDrawable icon;
    private final String localizedName;

    public static final ResourceLocation JEI_TEXTURE = new ResourceLocation("hnkinvention", "textures/gui/jei/single_slot.png");

    public EndStructureRecipeCategory(IGuiHelper guiHelper){
        // Crops a 144 by 49 area from the origin of the texture; the slot coordinates in setRecipe
        // are measured within it.
        background = guiHelper.createDrawable(JEI_TEXTURE,0,0,144,49);
        icon = guiHelper.createDrawableIngredient(new ItemStack(BlockRegistry.endstructure.get()));
        // Translated once and kept, so getTitle returns this cached text.
        localizedName = I18n.func_135052_a("jei.hnkinvention.end_structure.title");
    }

    @Override
    public ResourceLocation getUid() {
        return RecipeCategoryUid.END_STRUCTURE;
    }

    @Override
    public Class<? extends EndStructureRecipe> getRecipeClass() {
        return EndStructureRecipe.class;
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
    public void setIngredients(EndStructureRecipe endStructureRecipe, IIngredients iIngredients) {
        // The input's alternatives as one slot's list, output as the single stack from the
        // recipe's result method.
        iIngredients.setInputLists(VanillaTypes.ITEM, Collections.singletonList(endStructureRecipe.getInput()));
        iIngredients.setOutput(VanillaTypes.ITEM,endStructureRecipe.func_77571_b());
    }

    @Override
    public void setRecipe(IRecipeLayout iRecipeLayout, EndStructureRecipe endStructureRecipe, IIngredients iIngredients) {
        IGuiItemStackGroup group = iRecipeLayout.getItemStacks();
        // Input at x 16 and output at x 110 on the same row, y 16; set must come after both init
        // calls so it has slots to fill.
        group.init(inputSlot,true,16,16);
        group.init(outputSlot,false,110,16);
        group.set(iIngredients);
    }

}
