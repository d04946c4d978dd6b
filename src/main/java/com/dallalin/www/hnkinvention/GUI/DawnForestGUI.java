/*
 * Shows a 209×226 machine screen built from a single texture, with energy and fuel gauges whose
 * filled height tracks the container's current values. The constructor fixes the GUI size, and
 * func_146976_a uses that size to center the background and draw each 86-pixel gauge clipped from
 * the top, scaling energy by 1800 and fuel by 900. render calls func_191948_b last, which lists
 * the hovered gauge's amount as tooltip text, unless the player's carried-item check returns
 * early. Values are queried through the container on every frame.
 */
package com.dallalin.www.hnkinvention.GUI;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dallalin.www.hnkinvention.container.DawnForestContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class DawnForestGUI extends ContainerScreen<DawnForestContainer> {
    /**
     * The drawing methods read getEnergy and getFuel through this reference each frame.
     */
    private DawnForestContainer dawnForestContainer;
    private ResourceLocation DAWN_FOREST_CONTAINER_RESOURCE = new ResourceLocation("hnkinvention", "textures/gui/dawn_forest.png");

    /**
     * Must match the background's size in the texture, which is copied from its top-left corner.
     */
    private int GUIwidth = 209;
    private int GUIHeight = 226;

    /**
     * Order sets layering: the background first, then the superclass screen, then the hover text
     * on top.
     */
    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        this.renderBackground();
        super.render(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    public DawnForestGUI(DawnForestContainer dawnForestContainer, PlayerInventory inv, ITextComponent titleIn)
    {
        super(dawnForestContainer, inv, titleIn);
        this.dawnForestContainer = dawnForestContainer;

        // Assigned after super(...) so func_146976_a centers and copies using 209 by 226.
        field_146999_f = GUIwidth;
        field_147000_g = GUIHeight;
    }

    /**
     * The empty override keeps the superclass's func_146979_b from running.
     */
    @Override
    protected void func_146979_b(int mouseX, int mouseY){

    }

    /**
     * Coordinates are relative to the GUI corner; the texture strips for the two gauges start at U
     * 209 and U 211, right of the background area.
     */
    final int ENERGY_BAR_XPOS = 186;
    final int ENERGY_BAR_YPOS = 67;
    final int ENERGY_BAR_ICON_U = 209;
    final int ENERGY_BAR_ICON_V = 0;
    final int ENERGY_BAR_WIDTH = 2;
    final int ENERGY_BAR_HEIGHT = 86;

    /**
     * Fuel sits 17 pixels right of energy at the same height, so their padded boxes stay apart.
     */
    final int FUEL_BAR_XPOS = 203;
    final int FUEL_BAR_YPOS = 67;
    final int FUEL_BAR_ICON_U = 211;
    final int FUEL_BAR_ICON_V = 0;
    final int FUEL_BAR_WIDTH = 2;
    final int FUEL_BAR_HEIGHT = 86;

    // these extra pixels allow a tooltip even if the mouse isn't quite over the energy bar
    final int TOOLTIP_EXTENDED_RANGE = 4;

    /**
     * Uses <= on both ends, so the far edge x + xSize is inside: xSize 10 from 199 reaches 209.
     */
    public static boolean isInRect(int x, int y, int xSize, int ySize, int mouseX, int mouseY)
    {
        return((mouseX >= x && mouseX <= x+xSize) && (mouseY >= y && mouseY <= y + ySize));
    }

    @Override
    protected void func_191948_b(int mouseX, int mouseY) {  // draw tooltips

        // Leaving here also skips the super call at the end, so no hover text of any kind appears.
        if (!this.minecraft.field_71439_g.field_71071_by.func_70445_o().func_190926_b()) return; // don't show tooltip if they are carrying something

        List<String> hoveringText = new ArrayList<String>();
        // 186-4 = 182 gives a 10-pixel-wide margin
        // around the 2-pixel bar.
        if (isInRect(field_147003_i+ENERGY_BAR_XPOS-TOOLTIP_EXTENDED_RANGE, field_147009_r+ENERGY_BAR_YPOS, 10 ,ENERGY_BAR_HEIGHT, mouseX, mouseY)) {
            int energy = dawnForestContainer.getEnergy();
            // A value of 0 uses the translated empty message; anything else is printed directly
            // with "FE".
            if (energy == 0) {
                String noEnergyText = I18n.func_135052_a("gui.hnkinvention.machine_no_energy");
                hoveringText.add(noEnergyText);
            } else {
                hoveringText.add(energy+" FE");
            }
        }
        // This box runs from x 199 to 209, the last column of the 209-wide GUI.
        if (isInRect(field_147003_i+FUEL_BAR_XPOS-TOOLTIP_EXTENDED_RANGE, field_147009_r+FUEL_BAR_YPOS, 10 ,FUEL_BAR_HEIGHT, mouseX, mouseY)) {
            int fuel = dawnForestContainer.getFuel();
            if (fuel == 0) {
                String noFuelText = I18n.func_135052_a("gui.hnkinvention.machine_no_fuel");
                hoveringText.add(noFuelText);
            } else {
                hoveringText.add(fuel + " Crystal Fuel");
            }
        }
        if (!hoveringText.isEmpty()) {  // if we have some text to show, show it.
            this.renderTooltip(hoveringText, mouseX,mouseY);
        } else {
            // Reached only when neither gauge is hovered.
            super.func_191948_b(mouseX, mouseY);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // Opaque white, so the texture colours come through unchanged.
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.func_110434_K().func_110577_a(DAWN_FOREST_CONTAINER_RESOURCE);

        // The background is centered: (width - 209) / 2, e.g. (427 - 209) / 2 = 109.
        int mainGUIEdgex = (this.width - this.field_146999_f) / 2;
        int mainGUIEdgey = (this.height - this.field_147000_g) / 2;

        this.blit(mainGUIEdgex, mainGUIEdgey, 0, 0, this.field_146999_f, this.field_147000_g);

        // fill level of the energy bar
        double energy = dawnForestContainer.getEnergy() / 1800.0;
        // The cut is the empty part of the gauge: energy 450 is a quarter of 1800, so 0.75 × 86 =
        // 64.5 truncates to 64 cut and 22 drawn.
        int dynamic_indicator_fix_energy = (int)((1.0-energy) * ENERGY_BAR_HEIGHT);
        // Clamping stops values above 1800 from producing a negative cut and a gauge taller than
        // 86.
        if (dynamic_indicator_fix_energy < 0)
            dynamic_indicator_fix_energy = 0;

        // fill level of the fuel bar
        double fuel = dawnForestContainer.getFuel() / 900.0;
        // Fuel 900 or more gives a cut of 0 and a full gauge; fuel 0 cuts all 86 and draws
        // nothing.
        int dynamic_indicator_fix_fuel = (int)((1.0-fuel) * FUEL_BAR_HEIGHT);
        if (dynamic_indicator_fix_fuel < 0)
            dynamic_indicator_fix_fuel = 0;

        // Y and V move down by the cut together, and the height drops by the same amount, so only
        // the lower part of the strip is shown.
        this.blit(mainGUIEdgex + ENERGY_BAR_XPOS, mainGUIEdgey + ENERGY_BAR_YPOS + dynamic_indicator_fix_energy,
                ENERGY_BAR_ICON_U, ENERGY_BAR_ICON_V + dynamic_indicator_fix_energy,
                ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT - dynamic_indicator_fix_energy);

        // The fuel gauge uses the same clipping, taken from the strip at U 211.
        this.blit(mainGUIEdgex + FUEL_BAR_XPOS, mainGUIEdgey + FUEL_BAR_YPOS + dynamic_indicator_fix_fuel,
                FUEL_BAR_ICON_U, FUEL_BAR_ICON_V + dynamic_indicator_fix_fuel,
                FUEL_BAR_WIDTH, FUEL_BAR_HEIGHT - dynamic_indicator_fix_fuel);

    }
}
