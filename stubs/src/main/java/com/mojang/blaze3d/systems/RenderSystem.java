// Stand-in for com.mojang.blaze3d.systems.RenderSystem: only what the hnkinvention mod calls.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};

    private RenderSystem() {
    }

    public static void color4f(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }

    /** Stand-in: the colour set by the last color4f call. */
    public static float[] lastColor() {
        return color.clone();
    }
}
