// Stand-in for com.mojang.blaze3d.systems.RenderSystem: only what the hnkinvention mod calls.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    /**
     * Does nothing in this stub, while RenderSystem sets the current draw color.
     */
    public static void color4f(float red, float green, float blue, float alpha) {
    }
}
