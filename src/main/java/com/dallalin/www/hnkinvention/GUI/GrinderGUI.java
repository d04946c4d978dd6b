/*
 * Draws the grinder screen: a 192 by 124 background centred on the screen, a progress arrow that
 * grows to the right and an energy bar that fills upward, both scaled from values the container
 * reports on every frame. After the inherited rendering, the tooltip method shows the energy
 * amount while the mouse is near the bar, and otherwise falls back to the inherited tooltip.
 */
package com.dallalin.www.hnkinvention.GUI;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dallalin.www.hnkinvention.container.GrinderContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class GrinderGUI extends ContainerScreen<GrinderContainer> {

    private GrinderContainer grinderContainer;
    private ResourceLocation GRINDER_CONTAINER_RESOURCE = new ResourceLocation("hnkinvention", "textures/gui/grinder.png");

    /**
     * Copied into field_146999_f and field_147000_g by the constructor, which the background
     * method uses to centre and size the panel.
     */
    private int GUIwidth = 192;
    private int GUIHeight = 124;

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        this.renderBackground();
        super.render(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    public GrinderGUI(GrinderContainer grinderContainer, PlayerInventory inv, ITextComponent titleIn) {
        super(grinderContainer, inv, titleIn);
        this.grinderContainer = grinderContainer;
        this.field_146999_f = this.GUIwidth;
        this.field_147000_g = this.GUIHeight;
    }

    @Override
    protected void func_146979_b(int p_146979_1_, int p_146979_2_) {
        // no label text, except overlay tooltip
    }

    final int COOK_BAR_XPOS = 66;
    final int COOK_BAR_YPOS = 8;
    final int COOK_BAR_ICON_U = 0;    // location of the arrow on texture
    final int COOK_BAR_ICON_V = 124;
    final int COOK_BAR_WIDTH = 24;        // width of the arrow
    final int COOK_BAR_HEIGHT = 16;   // height of the arrow
    final int ENERGY_BAR_XPOS = 186;
    final int ENERGY_BAR_YPOS = 35;
    /**
     * Texture column 192 is the first one past the 192-wide background, where the full energy bar
     * art sits.
     */
    final int ENERGY_BAR_ICON_U = 192;
    final int ENERGY_BAR_ICON_V = 0;
    final int ENERGY_BAR_WIDTH = 2;
    final int ENERGY_BAR_HEIGHT = 86;
    final int TOOLTIP_EXTENDED_RANGE = 4;

    public static boolean isInRect(int x, int y, int xSize, int ySize, int mouseX, int mouseY) {
        return ((mouseX >= x && mouseX <= x + xSize) && (mouseY >= y && mouseY <= y + ySize));
    }

    @Override
    protected void func_191948_b(int mouseX, int mouseY) {
        // When func_190926_b reports false for the checked stack, the method returns before any
        // tooltip is drawn.
        if (!this.minecraft.field_71439_g.field_71071_by.func_70445_o().func_190926_b()) {
            return;
        }
        List<String> hoveringText = new ArrayList<>();

        // The hover area spans x 182 to 192 and y 35 to 121 from the field_147003_i and
        // field_147009_r origin, with bounds inclusive.
        if (this.isInRect(this.field_147003_i + ENERGY_BAR_XPOS - TOOLTIP_EXTENDED_RANGE, this.field_147009_r + ENERGY_BAR_YPOS, ENERGY_BAR_WIDTH + (2 * TOOLTIP_EXTENDED_RANGE), ENERGY_BAR_HEIGHT, mouseX, mouseY))  {
            int energy = this.grinderContainer.getEnergy();
            // Only exactly 0 shows the translated message; any other value is shown with an FE
            // suffix.
            if (energy == 0) {
                String energyText = I18n.func_135052_a("gui.hnkinvention.machine_no_energy");
                hoveringText.add(energyText);
            } else {
                hoveringText.add(energy + " FE");
            }
        }

        // The inherited tooltip is used only when the mouse is not over the bar.
        if (!hoveringText.isEmpty()) {
            this.renderTooltip(hoveringText, mouseX, mouseY);
        } else {
            super.func_191948_b(mouseX, mouseY);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.func_110434_K().func_110577_a(GRINDER_CONTAINER_RESOURCE);
        // Background
        int mainGUIEdgex = (this.width - this.field_146999_f) / 2;
        int mainGUIEdgey = (this.height - this.field_147000_g) / 2;
        this.blit(mainGUIEdgex, mainGUIEdgey, 0, 0, this.field_146999_f, this.field_147000_g);

        // Dynamic Indicators
        double progress = this.grinderContainer.getBeingProcessedTime() / 200.0;
        // Progress is scaled against 200: 100 gives (int)(0.5 * 24) = 12 pixels of the arrow,
        // revealed from its left edge.
        this.blit(mainGUIEdgex + COOK_BAR_XPOS, mainGUIEdgey + COOK_BAR_YPOS, COOK_BAR_ICON_U, COOK_BAR_ICON_V, (int)(progress * COOK_BAR_WIDTH), COOK_BAR_HEIGHT);

        double energy = grinderContainer.getEnergy() / 600.0;
        // Drawn from the empty part downward: 300 of 600 gives an offset of (int)(86 * 0.5) = 43,
        // which is skipped both on screen and in the texture, leaving 43 pixels at the bottom.
        this.blit(mainGUIEdgex + ENERGY_BAR_XPOS, mainGUIEdgey + ENERGY_BAR_YPOS + (int)(ENERGY_BAR_HEIGHT * (1 - energy)), ENERGY_BAR_ICON_U, (int) (ENERGY_BAR_ICON_V + ENERGY_BAR_HEIGHT * (1 - energy)), ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT - (int)(ENERGY_BAR_HEIGHT * (1 - energy)));
    }
}
