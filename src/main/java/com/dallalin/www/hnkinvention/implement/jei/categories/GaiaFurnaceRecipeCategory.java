/*
 * Gives gaia furnace recipes a JEI page with one input and one output slot. The constructor builds
 * the background from the single-slot texture, the block icon and the translated title, and the
 * getters return these unchanged. setRecipe creates the two slots and fills them from the
 * ingredients that setIngredients recorded.
 */
package com.dallalin.www.hnkinvention.implement.jei.categories;

import com.dallalin.www.hnkinvention.implement.jei.RecipeCategoryUid;
import com.dallalin.www.hnkinvention.recipe.GaiaFurnaceRecipe;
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

public class GaiaFurnaceRecipeCategory implements IRecipeCategory<GaiaFurnaceRecipe> {

    /**
     * Item group keys; setRecipe creates one slot under each, and they must not collide.
     */
    protected static final int inputSlot = 1;
    protected static final int outputSlot = 2;

    private final IDrawable background;
    private final IDrawable icon;
    private final String localizedName;

    public static final ResourceLocation JEI_TEXTURE = new ResourceLocation("hnkinvention", "textures/gui/jei/single_slot.png");

    public GaiaFurnaceRecipeCategory(IGuiHelper guiHelper){
        // The 144 by 49 region starting at the texture's top-left corner; coordinates in setRecipe
        // are relative to it.
        background = guiHelper.createDrawable(JEI_TEXTURE,0,0,144,49);
        icon = guiHelper.createDrawableIngredient(new ItemStack(BlockRegistry.gaiafurnace.get()));
        // Title translated once when the category is built and then returned as is by getTitle.
        localizedName = I18n.func_135052_a("jei.hnkinvention.gaia_furnace.title");
    }

    @Override
    public ResourceLocation getUid() {
        // Recipes registered under this id appear in this category, so it must differ from every
        // other category's id.
        return RecipeCategoryUid.GAIA_FURNACE;
    }

    @Override
    public Class<? extends GaiaFurnaceRecipe> getRecipeClass() {
        return GaiaFurnaceRecipe.class;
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
    public void setIngredients(GaiaFurnaceRecipe gaiaFurnaceRecipe, IIngredients iIngredients) {
        // The input's alternatives as one slot's list and a single result stack, matching the
        // two-slot layout.
        iIngredients.setInputLists(VanillaTypes.ITEM, Collections.singletonList(gaiaFurnaceRecipe.getInput()));
        iIngredients.setOutput(VanillaTypes.ITEM,gaiaFurnaceRecipe.func_77571_b());
    }

    @Override
    public void setRecipe(IRecipeLayout iRecipeLayout, GaiaFurnaceRecipe gaiaFurnaceRecipe, IIngredients iIngredients) {
        IGuiItemStackGroup group = iRecipeLayout.getItemStacks();
        group.init(inputSlot,true,16,16);
        // Output at x 110 and input at x 16 share row y 16; set runs last so both slots exist when
        // it fills them.
        group.init(outputSlot,false,110,16);
        group.set(iIngredients);
    }

}
