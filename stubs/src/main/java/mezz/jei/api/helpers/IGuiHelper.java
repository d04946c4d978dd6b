// Stand-in for mezz.jei.api.helpers.IGuiHelper: only what the hnkinvention mod calls.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import net.minecraft.util.ResourceLocation;

public interface IGuiHelper {
    /** Part of a 256x256 texture. */
    IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height);

    /** A 16x16 drawable showing the ingredient. */
    <V> IDrawable createDrawableIngredient(V ingredient);
}
