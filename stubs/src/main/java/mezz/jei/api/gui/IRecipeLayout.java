// Stand-in for mezz.jei.api.gui.IRecipeLayout: only what the hnkinvention mod calls.
package mezz.jei.api.gui;

import mezz.jei.api.gui.ingredient.IGuiItemStackGroup;

public interface IRecipeLayout {
    IGuiItemStackGroup getItemStacks();
}
