/*
 * Presents dawn pasture recipes in JEI as one input feeding four output slots. The constructor
 * crops the background from a multi-slot texture and fixes the icon and title. setIngredients
 * records the input alternatives and the recipe's output list, and setRecipe creates the five
 * slots and fills them from that record.
 */
package com.dallalin.www.hnkinvention.implement.jei.categories;

import com.dallalin.www.hnkinvention.implement.jei.RecipeCategoryUid;
import com.dallalin.www.hnkinvention.recipe.DawnPastureRecipe;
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

public class DawnPastureRecipeCategory implements IRecipeCategory<DawnPastureRecipe> {

    protected static final int inputSlot = 1;
    protected static final int outputSlot = 2;
    /**
     * Extra output slots numbered on from outputSlot, so all five keys in the group stay distinct.
     */
    protected static final int additionalOutputSlot1 = 3;
    protected static final int additionalOutputSlot2 = 4;
    protected static final int additionalOutputSlot3 = 5;

    private final IDrawable background;
    private final IDrawable icon;
    private final String localizedName;

    /**
     * A different texture from the two-slot categories, cropped to the same 144 by 49 size.
     */
    public static final ResourceLocation JEI_TEXTURE = new ResourceLocation("hnkinvention", "textures/gui/jei/multi_slots.png");

    public DawnPastureRecipeCategory(IGuiHelper guiHelper){
        background = guiHelper.createDrawable(JEI_TEXTURE,0,0,144,49);
        icon = guiHelper.createDrawableIngredient(new ItemStack(BlockRegistry.dawnpasture.get()));
        localizedName = I18n.func_135052_a("jei.hnkinvention.dawn_pasture.title");
    }

    @Override
    public ResourceLocation getUid() {
        return RecipeCategoryUid.DAWN_PASTURE;
    }

    @Override
    public Class<? extends DawnPastureRecipe> getRecipeClass() {
        return DawnPastureRecipe.class;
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
    public void setIngredients(DawnPastureRecipe dawnPastureRecipe, IIngredients iIngredients) {
        iIngredients.setInputLists(VanillaTypes.ITEM, Collections.singletonList(dawnPastureRecipe.getInput()));
        // setOutputs takes the recipe's whole output list rather than one stack, which feeds the
        // four output slots laid out below.
        iIngredients.setOutputs(VanillaTypes.ITEM,dawnPastureRecipe.getOutput());
    }

    @Override
    public void setRecipe(IRecipeLayout iRecipeLayout, DawnPastureRecipe dawnPastureRecipe, IIngredients iIngredients) {
        IGuiItemStackGroup group = iRecipeLayout.getItemStacks();
        group.init(inputSlot,true,16,16);
        // The first output sits at x 66, then the extras at 89, 107 and 125: an 18 pixel step
        // after a 23 pixel gap. All five slots are initialized before set fills them.
        group.init(outputSlot,false,66,16);
        group.init(additionalOutputSlot1,false,89,16);
        group.init(additionalOutputSlot2,false,107,16);
        group.init(additionalOutputSlot3,false,125,16);
        group.set(iIngredients);
    }

}
