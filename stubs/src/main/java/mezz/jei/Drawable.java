// Stand-in (not a real Minecraft/Forge/JEI class): the drawables JEI's gui helper hands out, readable back.
package mezz.jei;

import javax.annotation.Nullable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import net.minecraft.util.ResourceLocation;

public final class Drawable implements IDrawableStatic {
    @Nullable
    private final ResourceLocation texture;
    @Nullable
    private final Object ingredient;
    private final int width, height;

    Drawable(@Nullable ResourceLocation texture, @Nullable Object ingredient, int width, int height) {
        this.texture = texture;
        this.ingredient = ingredient;
        this.width = width;
        this.height = height;
    }

    /** The texture of a texture drawable; null for an ingredient drawable. */
    @Nullable
    public ResourceLocation getTexture() {
        return texture;
    }

    /** The ingredient of an ingredient drawable; null for a texture drawable. */
    @Nullable
    public Object getIngredient() {
        return ingredient;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
