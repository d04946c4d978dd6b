// Stand-in for mezz.jei.api.gui.ingredient.IGuiItemStackGroup: only what the hnkinvention mod calls.
package mezz.jei.api.gui.ingredient;

import java.util.Map;
import mezz.jei.api.ingredients.IIngredients;
import net.minecraft.item.ItemStack;

public interface IGuiItemStackGroup {
    /** Defines a slot; a second init of the same index replaces it. */
    void init(int slotIndex, boolean input, int xPosition, int yPosition);

    /** Inputs fill the input slots in init order, outputs the output slots. */
    void set(IIngredients ingredients);

    Map<Integer, IGuiIngredient<ItemStack>> getGuiIngredients();
}
