// Stand-in for net.minecraft.client.Minecraft: only what the hnkinvention mod calls.
package net.minecraft.client;

import javax.annotation.Nullable;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.world.ClientWorld;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientPlayerEntity field_71439_g;
    public ClientWorld field_71441_e;
    @Nullable
    public Screen currentScreen;
    /** The window's size in GUI pixels (scaled). */
    public int scaledWidth = 427;
    public int scaledHeight = 240;
    private final TextureManager textureManager = new TextureManager();

    private Minecraft() {
    }

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    /**
     * The game shows the main menu instead when null is passed with no world loaded; here null
     * only closes the screen.
     */
    public void displayGuiScreen(@Nullable Screen screen) {
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, scaledWidth, scaledHeight);
        }
    }
}
