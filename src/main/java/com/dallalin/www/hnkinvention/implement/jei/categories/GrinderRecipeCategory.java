/*
 * Describes grinder recipes to the JEI recipe viewer. JEI builds one instance with its IGuiHelper,
 * then reads the uid, recipe class, title, background and icon to set up the tab. It calls
 * setIngredients for each GrinderProcessingRecipe to learn its items, then setRecipe to place them
 * on screen. The drawables and title are made once in the constructor and reused on every call.
 */
package com.dallalin.www.hnkinvention.implement.jei.categories;

import com.dallalin.www.hnkinvention.implement.jei.RecipeCategoryUid;
import com.dallalin.www.hnkinvention.recipe.GrinderProcessingRecipe;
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

public class GrinderRecipeCategory implements IRecipeCategory<GrinderProcessingRecipe> {

    private final IDrawable background;
    private final IDrawable icon;
    private final String localizedName;
    public static final ResourceLocation JEI_TEXTURE = new ResourceLocation("hnkinvention", "textures/gui/jei/single_slot.png");
    /**
     * Slot indexes passed to init; they only need to differ within one layout.
     */
    protected static final int inputSlot = 1;
    protected static final int outputSlot = 2;

    public GrinderRecipeCategory(IGuiHelper helper) {
        // Takes a 144 by 49 pixel region from the texture's top-left corner as the panel behind
        // both slots.
        this.background = helper.createDrawable(JEI_TEXTURE, 0, 0, 144, 49);
        this.icon = helper.createDrawableIngredient(new ItemStack(BlockRegistry.grinder.get()));
        // The key is resolved once and cached in localizedName, so getTitle never resolves it
        // again.
        this.localizedName = I18n.func_135052_a("jei.hnkinvention.grinder.title");
    }

    @Override
    public ResourceLocation getUid() {
        return RecipeCategoryUid.GRINDER;
    }

    @Override
    public Class<? extends GrinderProcessingRecipe> getRecipeClass() {
        return GrinderProcessingRecipe.class;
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
    public void setIngredients(GrinderProcessingRecipe recipe, IIngredients ingredients) {
        // A one-element list, because the recipe exposes a single input shown in a single slot.
        ingredients.setInputLists(VanillaTypes.ITEM, Collections.singletonList(recipe.getInput()));
        ingredients.setOutput(VanillaTypes.ITEM, recipe.func_77571_b());
    }

    @Override
    public void setRecipe(IRecipeLayout recipeLayout, GrinderProcessingRecipe recipe, IIngredients ingredients) {
        IGuiItemStackGroup itemStacks = recipeLayout.getItemStacks();
        itemStacks.init(inputSlot, true, 16, 16);
        itemStacks.init(outputSlot, false, 110, 16);

        // Must come after both init calls so each slot exists before the recipe's items are filled
        // in.
        itemStacks.set(ingredients);
    }
}
