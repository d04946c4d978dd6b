// Stand-in for mezz.jei.api.gui.ingredient.IGuiIngredient: only what the hnkinvention mod calls.
package mezz.jei.api.gui.ingredient;

import java.util.List;

public interface IGuiIngredient<T> {
    List<T> getAllIngredients();

    boolean isInput();

    int getX();

    int getY();
}
