/*
 * Draws the Gaia furnace screen: a 209 by 185 background centred on the screen, plus an energy bar
 * and a fuel bar that fill upward from values read from the container on every frame. render draws
 * the background and the inherited screen, then calls the tooltip method, which shows the energy
 * or fuel amount while the mouse is near a bar. The container passed to the constructor is kept so
 * that both the tooltip and the background drawing can read getEnergy and getFuel.
 */
package com.dallalin.www.hnkinvention.GUI;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dallalin.www.hnkinvention.container.GaiaFurnaceContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class GaiaFurnaceGUI extends ContainerScreen<GaiaFurnaceContainer> {

    private GaiaFurnaceContainer gaiaFurnaceContainer;
    private ResourceLocation GAIA_FURNACE_CONTAINER_RESOURCE = new ResourceLocation("hnkinvention",
            "textures/gui/gaia_furnace.png");

    /**
     * Copied into field_146999_f and field_147000_g by the constructor; the background method
     * centres and sizes the texture with those two fields.
     */
    private int GUIwidth = 209;
    private int GUIHeight = 185;

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        this.renderBackground();
        super.render(mouseX, mouseY, partialTicks);
        // Called after the inherited rendering, so any hover text is drawn after the panel and
        // slots.
        this.func_191948_b(mouseX, mouseY);
    }

    public GaiaFurnaceGUI(GaiaFurnaceContainer gaiaFurnaceContainer, PlayerInventory inv, ITextComponent titleIn) {
        super(gaiaFurnaceContainer, inv, titleIn);
        this.gaiaFurnaceContainer = gaiaFurnaceContainer;
        this.field_146999_f = this.GUIwidth;
        this.field_147000_g = this.GUIHeight;
    }

    @Override
    protected void func_146979_b(int p_146979_1_, int p_146979_2_) {
        // no label text, except overlay tooltip
    }

    final int ENERGY_BAR_XPOS = 186;
    final int ENERGY_BAR_YPOS = 67;
    /**
     * Texture column 209 is the first one past the 209-wide background, where the full bar art
     * sits.
     */
    final int ENERGY_BAR_ICON_U = 209;
    final int ENERGY_BAR_ICON_V = 0;
    final int ENERGY_BAR_WIDTH = 2;
    final int ENERGY_BAR_HEIGHT = 86;
    final int FUEL_BAR_XPOS = 203;
    final int FUEL_BAR_YPOS = 67;
    final int FUEL_BAR_ICON_U = 211;
    final int FUEL_BAR_ICON_V = 0;
    final int FUEL_BAR_WIDTH = 2;
    final int FUEL_BAR_HEIGHT = 86;
    /**
     * Widens each bar's hover area by this many pixels on both sides, so a 2-pixel bar responds
     * across about 10 pixels.
     */
    final int TOOLTIP_EXTENDED_RANGE = 4;

    /**
     * Both bounds are inclusive, so a width of w covers w + 1 pixels.
     */
    public static boolean isInRect(int x, int y, int xSize, int ySize, int mouseX, int mouseY) {
        return ((mouseX >= x && mouseX <= x + xSize) && (mouseY >= y && mouseY <= y + ySize));
    }

    @Override
    protected void func_191948_b(int mouseX, int mouseY) {
        // When func_190926_b reports false for the checked stack, no tooltip is drawn at all, not
        // even the inherited one.
        if (!this.minecraft.field_71439_g.field_71071_by.func_70445_o().func_190926_b()) {
            return;
        }
        List<String> hoveringText = new ArrayList<>();

        if (this.isInRect(this.field_147003_i + ENERGY_BAR_XPOS - TOOLTIP_EXTENDED_RANGE, this.field_147009_r + ENERGY_BAR_YPOS, ENERGY_BAR_WIDTH + (2 * TOOLTIP_EXTENDED_RANGE), ENERGY_BAR_HEIGHT, mouseX, mouseY))  {
            int energy = this.gaiaFurnaceContainer.getEnergy();
            // Only exactly 0 shows the translated message; any other value is shown as a raw
            // number.
            if (energy == 0) {
                String energyText = I18n.func_135052_a("gui.hnkinvention.machine_no_energy");
                hoveringText.add(energyText);
            } else {
                hoveringText.add(energy + " FE");
            }
        }

        // Checked separately from energy; the widened areas, x 182 to 192 and 199 to 209, do not
        // overlap, so at most one line is added.
        if (this.isInRect(this.field_147003_i + FUEL_BAR_XPOS - TOOLTIP_EXTENDED_RANGE, this.field_147009_r + FUEL_BAR_YPOS, FUEL_BAR_WIDTH + (2 * TOOLTIP_EXTENDED_RANGE), FUEL_BAR_HEIGHT, mouseX, mouseY)) {
            int fuel = this.gaiaFurnaceContainer.getFuel();
            if (fuel == 0) {
                String fuelText = I18n.func_135052_a("gui.hnkinvention.machine_no_fuel");
                hoveringText.add(fuelText);
            } else {
                hoveringText.add(fuel + " Crystal Fuel");
            }
        }

        // The inherited tooltip is used only when the mouse is over neither bar.
        if (!hoveringText.isEmpty()) {
            this.renderTooltip(hoveringText, mouseX, mouseY);
        } else {
            super.func_191948_b(mouseX, mouseY);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.func_110434_K().func_110577_a(GAIA_FURNACE_CONTAINER_RESOURCE);
        // Background
        int mainGUIEdgex = (this.width - this.field_146999_f) / 2;
        // On a 427-wide screen the left edge is (427 - 209) / 2 = 109 with integer division.
        int mainGUIEdgey = (this.height - this.field_147000_g) / 2;
        this.blit(mainGUIEdgex, mainGUIEdgey, 0, 0, this.field_146999_f, this.field_147000_g);

        // Dynamic Indicators
        double energy = gaiaFurnaceContainer.getEnergy() / 20800.0;
        // The offset is the empty part of the bar: 10400 energy gives 0.5, so the offset is
        // (int)(0.5 * 86) = 43.
        int dynamic_indicator_fix_energy = (int) ((1 - energy) * ENERGY_BAR_HEIGHT);
        // Above 20800 the offset would be negative and the height would exceed 86, so it is held
        // at 0 and the full bar is drawn.
        if (dynamic_indicator_fix_energy < 0) {
            dynamic_indicator_fix_energy = 0;
        }

        double fuel = gaiaFurnaceContainer.getFuel() / 1800.0;
        int dynamic_indicator_fix_fuel = (int)((1 - fuel) * FUEL_BAR_HEIGHT);
        if (dynamic_indicator_fix_fuel < 0) {
            dynamic_indicator_fix_fuel = 0;
        }

        // The bar fills upward: drawn from the offset down, with matching texture v so the art
        // stays aligned. The height is what the offset leaves of 86, so the bar ends at its bottom.
        this.blit(mainGUIEdgex + ENERGY_BAR_XPOS, mainGUIEdgey + ENERGY_BAR_YPOS + dynamic_indicator_fix_energy, ENERGY_BAR_ICON_U, ENERGY_BAR_ICON_V + dynamic_indicator_fix_energy, ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT - dynamic_indicator_fix_energy);
        // Same upward fill for fuel; 900 of 1800 also gives an offset of 43.
        this.blit(mainGUIEdgex + FUEL_BAR_XPOS, mainGUIEdgey + FUEL_BAR_YPOS + dynamic_indicator_fix_fuel, FUEL_BAR_ICON_U, FUEL_BAR_ICON_V + dynamic_indicator_fix_fuel, FUEL_BAR_WIDTH, FUEL_BAR_HEIGHT - dynamic_indicator_fix_fuel);
    }
}
