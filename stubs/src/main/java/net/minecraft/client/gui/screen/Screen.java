// Stand-in for net.minecraft.client.gui.screen.Screen: only what the hnkinvention mod calls.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.text.ITextComponent;

public abstract class Screen extends AbstractGui {
    protected Minecraft minecraft;
    public int width;
    public int height;
    private final List<List<String>> tooltips = new ArrayList<>();

    /**
     * The title is dropped in this stub; the game's Screen keeps it.
     */
    protected Screen(ITextComponent title) {
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void render(int mouseX, int mouseY, float partialTicks) {
    }

    /** The game dims the world behind the screen here; nothing to record. */
    public void renderBackground() {
    }

    /** Draws a multi-line tooltip; the stand-in records its lines. */
    public void renderTooltip(List<String> lines, int x, int y) {
        tooltips.add(Collections.unmodifiableList(new ArrayList<>(lines)));
    }

    public List<List<String>> getTooltips() {
        return Collections.unmodifiableList(tooltips);
    }

    @Override
    public void clearDrawn() {
        super.clearDrawn();
        tooltips.clear();
    }
}
