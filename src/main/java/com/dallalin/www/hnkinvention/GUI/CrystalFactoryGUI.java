/*
 * Draws a 209×185 machine screen from one texture and overlays two 2-pixel vertical gauges whose
 * heights follow the container's energy and fuel, queried through getEnergy and getFuel on every
 * draw. Each frame, render paints the screen background, lets the superclass draw, then calls
 * func_191948_b, which shows a value tooltip when the mouse is near a gauge. func_146976_a centers
 * the background and clips each gauge from the top, so a full value spans 86 pixels and zero draws
 * nothing. Energy is scaled against 108000 and fuel against 3600.
 */
package com.dallalin.www.hnkinvention.GUI;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dallalin.www.hnkinvention.container.CrystalFactoryContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class CrystalFactoryGUI extends ContainerScreen<CrystalFactoryContainer> {

    /**
     * Kept so the draw and tooltip methods can poll getEnergy and getFuel each frame; no values
     * are stored here.
     */
    private CrystalFactoryContainer crystalFactoryContainer;
    private ResourceLocation CRYSTAL_FACTORY_CONTAINER_RESOURCE = new ResourceLocation("hnkinvention", "textures/gui/crystal_factory.png");

    /**
     * The texture must hold the background at its top-left corner at exactly this size, because
     * func_146976_a copies from U,V 0,0 with these dimensions.
     */
    private int GUIwidth = 209;
    private int GUIHeight = 185;

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        this.renderBackground();
        super.render(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }


    public CrystalFactoryGUI(CrystalFactoryContainer crystalFactoryContainer , PlayerInventory inv, ITextComponent titleIn) {
        super(crystalFactoryContainer, inv, titleIn);
        this.crystalFactoryContainer = crystalFactoryContainer;

        // Assigned after super(...) returns, so these sizes are what func_146976_a uses for both
        // centering and the background blit.
        field_146999_f = GUIwidth;
        field_147000_g = GUIHeight;
    }

    /**
     * The empty body means the superclass version of func_146979_b never runs for this screen.
     */
    @Override
    protected void func_146979_b(int mouseX, int mouseY){

    }

    /**
     * Positions are relative to the GUI's top-left corner; the gauge strips sit in the texture
     * just right of the 209-wide background, energy at U 209 and fuel beside it at U 211.
     */
    final int ENERGY_BAR_XPOS = 186;
    final int ENERGY_BAR_YPOS = 67;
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

    // these extra pixels allow a tooltip even if the mouse isn't quite over the energy bar
    final int TOOLTIP_EXTENDED_RANGE = 4;

    /**
     * Both edges are inclusive, so a size of 10 accepts 11 positions: with x 182, mouseX 182
     * through 192 passes.
     */
    public static boolean isInRect(int x, int y, int xSize, int ySize, int mouseX, int mouseY)
    {
        return((mouseX >= x && mouseX <= x+xSize) && (mouseY >= y && mouseY <= y + ySize));
    }

    @Override
    protected void func_191948_b(int mouseX, int mouseY) {  // draw tooltips

        // Returning here also skips the super fallback at the end, so this method draws nothing at
        // all while an item is carried.
        if (!this.minecraft.field_71439_g.field_71071_by.func_70445_o().func_190926_b()) return; // don't show tooltip if they are carrying something

        // The two boxes share the same rows, but their x ranges don't overlap, so at most one line
        // is ever added.
        List<String> hoveringText = new ArrayList<>();
        // With the 4 pixel margin
        // the box covers x 182..192 around a bar at 186..187.
        if (isInRect(field_147003_i+ENERGY_BAR_XPOS-TOOLTIP_EXTENDED_RANGE, field_147009_r+ENERGY_BAR_YPOS, 10 ,ENERGY_BAR_HEIGHT, mouseX, mouseY)) {
            int energy = crystalFactoryContainer.getEnergy();
            // Zero shows a translated message from the language key; any other value prints the
            // raw number with a fixed English suffix.
            if (energy == 0) {
                String noEnergyText = I18n.func_135052_a("gui.hnkinvention.machine_no_energy");
                hoveringText.add(noEnergyText);
            } else {
                hoveringText.add(energy+" FE");
            }
        }
        // With FUEL_BAR_XPOS 203, the box runs from x 199 to 209, reaching the GUI's right edge.
        if (isInRect(field_147003_i+FUEL_BAR_XPOS-TOOLTIP_EXTENDED_RANGE, field_147009_r+FUEL_BAR_YPOS, 10 ,FUEL_BAR_HEIGHT, mouseX, mouseY)) {
            int fuel = crystalFactoryContainer.getFuel();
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
            // Only reached when the mouse is over neither gauge, leaving the base screen's own
            // hover behaviour in place.
            super.func_191948_b(mouseX, mouseY);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // Full white at full alpha, so the texture is drawn untinted.
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.func_110434_K().func_110577_a(CRYSTAL_FACTORY_CONTAINER_RESOURCE);

        // Integer centering: on a 427-wide screen the left edge is (427 - 209) / 2 = 109.
        int mainGUIEdgex = (this.width - this.field_146999_f) / 2;
        int mainGUIEdgey = (this.height - this.field_147000_g) / 2;

        this.blit(mainGUIEdgex, mainGUIEdgey, 0, 0, this.field_146999_f, this.field_147000_g);

        // fill level of the energy bar
        double energy = crystalFactoryContainer.getEnergy() / 108000.0;
        // The result is the number of pixels cut from the top. Energy 54000 gives 0.5, so 43 are
        // cut and 43 drawn. Any positive amount below full truncates to at most 85, so at least
        // one pixel shows, while 0 cuts all 86.
        int dynamic_indicator_fix_energy = (int)((1.0-energy) * ENERGY_BAR_HEIGHT);
        // Energy above 108000 pushes the fraction past 1 and this value below zero; clamping keeps
        // the gauge from growing taller than 86.
        if (dynamic_indicator_fix_energy < 0)
            dynamic_indicator_fix_energy = 0;

        // fill level of the fuel bar
        double fuel = crystalFactoryContainer.getFuel() / 3600.0;
        // Fuel 900 gives 0.25, so 0.75 × 86 = 64.5 truncates to 64 cut and 22 drawn.
        int dynamic_indicator_fix_fuel = (int)((1.0-fuel) * FUEL_BAR_HEIGHT);
        if (dynamic_indicator_fix_fuel < 0)
            dynamic_indicator_fix_fuel = 0;

        // Screen Y and texture V both shift by the cut, and the height shrinks by it, so the gauge
        // stays anchored at the bottom and empties from the top.
        this.blit(mainGUIEdgex + ENERGY_BAR_XPOS, mainGUIEdgey + ENERGY_BAR_YPOS + dynamic_indicator_fix_energy,
                ENERGY_BAR_ICON_U, ENERGY_BAR_ICON_V + dynamic_indicator_fix_energy,
                ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT - dynamic_indicator_fix_energy);

        // Same clipping as the energy gauge, taken from the neighbouring strip at U 211.
        this.blit(mainGUIEdgex + FUEL_BAR_XPOS, mainGUIEdgey + FUEL_BAR_YPOS + dynamic_indicator_fix_fuel,
                FUEL_BAR_ICON_U, FUEL_BAR_ICON_V + dynamic_indicator_fix_fuel,
                FUEL_BAR_WIDTH, FUEL_BAR_HEIGHT - dynamic_indicator_fix_fuel);

    }

}
