/*
 * Displays crystal factory recipes in JEI as one input slot and one output slot. The constructor
 * builds the background, icon and translated title once, and JEI reads them through the getters.
 * JEI fills an ingredient set through setIngredients, then hands that same set to setRecipe to
 * place and fill the slots.
 */
package com.dallalin.www.hnkinvention.implement.jei.categories;

import com.dallalin.www.hnkinvention.implement.jei.RecipeCategoryUid;
import com.dallalin.www.hnkinvention.recipe.CrystalFactoryRecipe;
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

public class CrystalFactoryRecipeCategory implements IRecipeCategory<CrystalFactoryRecipe> {

    /**
     * Keys for the two slots in the item group; they must differ, and setRecipe uses them to
     * create the slots.
     */
    protected static final int inputSlot = 1;
    protected static final int outputSlot = 2;

    private final IDrawable background;
    private final IDrawable icon;
    private final String localizedName;

    public static final ResourceLocation JEI_TEXTURE = new ResourceLocation("hnkinvention", "textures/gui/jei/single_slot.png");

    public CrystalFactoryRecipeCategory(IGuiHelper guiHelper){
        // Takes the 144 by 49 pixel region at the texture's top-left corner; slot positions in
        // setRecipe are offsets inside it.
        background = guiHelper.createDrawable(JEI_TEXTURE,0,0,144,49);
        icon = guiHelper.createDrawableIngredient(new ItemStack(BlockRegistry.crystalfactory.get()));
        localizedName = I18n.func_135052_a("jei.hnkinvention.crystal_factory.title");
    }

    @Override
    public ResourceLocation getUid() {
        return RecipeCategoryUid.CRYSTAL_FACTORY;
    }

    @Override
    public Class<? extends CrystalFactoryRecipe> getRecipeClass() {
        return CrystalFactoryRecipe.class;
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
    public void setIngredients(CrystalFactoryRecipe crystalFactoryRecipe, IIngredients iIngredients) {
        // getInput supplies a list of stacks, so wrapping it once gives JEI one input slot that
        // cycles through those alternatives.
        iIngredients.setInputLists(VanillaTypes.ITEM, Collections.singletonList(crystalFactoryRecipe.getInput()));
        iIngredients.setOutput(VanillaTypes.ITEM,crystalFactoryRecipe.func_77571_b());
    }

    @Override
    public void setRecipe(IRecipeLayout iRecipeLayout, CrystalFactoryRecipe crystalFactoryRecipe, IIngredients iIngredients) {
        IGuiItemStackGroup group = iRecipeLayout.getItemStacks();
        // Both slots must be initialized before set fills them from the ingredients; the output at
        // x 110 sits 94 pixels right of the input.
        group.init(inputSlot,true,16,16);
        group.init(outputSlot,false,110,16);
        group.set(iIngredients);
    }

}
