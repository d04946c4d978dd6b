// Stand-in for net.minecraft.client.gui.AbstractGui: only what the hnkinvention mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public abstract class AbstractGui {
    /** One recorded blit: the texture bound at the time and the call's arguments. */
    public static final class Blit {
        @Nullable
        public final ResourceLocation texture;
        public final int x, y, u, v, width, height;

        Blit(@Nullable ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
            this.texture = texture;
            this.x = x;
            this.y = y;
            this.u = u;
            this.v = v;
            this.width = width;
            this.height = height;
        }
    }

    private final List<Blit> blits = new ArrayList<>();

    /** Draws a region of the bound 256x256 texture; the stand-in records it. */
    public void blit(int x, int y, int u, int v, int width, int height) {
        blits.add(new Blit(Minecraft.func_71410_x().func_110434_K().getBoundTexture(), x, y, u, v, width, height));
    }

    public List<Blit> getBlits() {
        return Collections.unmodifiableList(blits);
    }

    public void clearDrawn() {
        blits.clear();
    }
}
