/*
 * Draws a 209×226 machine screen and two bottom-anchored gauges for the container's energy and
 * fuel, scaled against 1800 and 900. render layers the screen background, the superclass screen
 * and then func_191948_b, which turns a hover near either gauge into a one-line tooltip with the
 * amount or a translated empty message. func_146976_a centers the texture using the size set in
 * the constructor, then clips each 86-pixel gauge from the top by the empty fraction. Nothing is
 * cached; both methods ask the container on every frame.
 */
package com.dallalin.www.hnkinvention.GUI;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dallalin.www.hnkinvention.container.DawnPastureContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class DawnPastureGUI extends ContainerScreen<DawnPastureContainer> {

    /**
     * Queried by func_191948_b and func_146976_a each frame for the current amounts.
     */
    private DawnPastureContainer dawnPastureContainer;
    private ResourceLocation DAWN_PASTURE_CONTAINER_RESOURCE = new ResourceLocation("hnkinvention", "textures/gui/dawn_pasture.png");

    /**
     * Sizes the background copy from the texture's top-left corner and the centering math.
     */
    private int GUIwidth = 209;
    private int GUIHeight = 226;

    /**
     * Hover text is drawn last so it sits above the rest of the screen.
     */
    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        this.renderBackground();
        super.render(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    public DawnPastureGUI(DawnPastureContainer dawnPastureContainer , PlayerInventory inv, ITextComponent titleIn)
    {
        super(dawnPastureContainer, inv, titleIn);
        this.dawnPastureContainer = dawnPastureContainer;

        // Set after super(...) so these values are what the drawing method reads.
        field_146999_f = GUIwidth;
        field_147000_g = GUIHeight;
    }

    /**
     * Inclusive on both ends: x 182 with xSize 10 accepts mouseX 182 to 192, and y 67 with ySize
     * 86 accepts 67 to 153, both relative to the offsets passed in.
     */
    public static boolean isInRect(int x, int y, int xSize, int ySize, int mouseX, int mouseY)
    {
        return((mouseX >= x && mouseX <= x+xSize) && (mouseY >= y && mouseY <= y + ySize));
    }

    @Override
    protected void func_191948_b(int mouseX, int mouseY) {  // draw tooltips

        // The early return also skips the super fallback, so nothing is shown while an item is
        // carried.
        if (!this.minecraft.field_71439_g.field_71071_by.func_70445_o().func_190926_b()) return; // don't show tooltip if they are carrying something

        List<String> hoveringText = new ArrayList<String>();
        // Reads the extended range and bar constants declared lower in the class.
        if (isInRect(field_147003_i+ENERGY_BAR_XPOS-TOOLTIP_EXTENDED_RANGE, field_147009_r+ENERGY_BAR_YPOS, 10 ,ENERGY_BAR_HEIGHT, mouseX, mouseY)) {
            // Zero maps to the translated empty message; other values print as a number with "FE".
            int energy = dawnPastureContainer.getEnergy();
            if (energy == 0) {
                String noEnergyText = I18n.func_135052_a("gui.hnkinvention.machine_no_energy");
                hoveringText.add(noEnergyText);
            } else {
                hoveringText.add(energy+" FE");
            }
        }
        // The fuel box (x 199..209) doesn't overlap the energy box (182..192), so only one of
        // these branches can add text.
        if (isInRect(field_147003_i+FUEL_BAR_XPOS-TOOLTIP_EXTENDED_RANGE, field_147009_r+FUEL_BAR_YPOS, 10 ,FUEL_BAR_HEIGHT, mouseX, mouseY)) {
            int fuel = dawnPastureContainer.getFuel();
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
            // Used only when no gauge is under the mouse.
            super.func_191948_b(mouseX, mouseY);
        }
    }

    /**
     * An empty override, so the superclass's func_146979_b doesn't run here.
     */
    @Override
    protected void func_146979_b(int mouseX, int mouseY){

    }

    /**
     * Field initializers run at construction, before any drawing call, so declaring these after
     * the methods that use them changes nothing.
     */
    final int ENERGY_BAR_XPOS = 186;
    final int ENERGY_BAR_YPOS = 67;
    final int ENERGY_BAR_ICON_U = 209;
    final int ENERGY_BAR_ICON_V = 0;
    final int ENERGY_BAR_WIDTH = 2;
    final int ENERGY_BAR_HEIGHT = 86;

    /**
     * The two strips lie side by side in the texture at U 209 and 211, past the 209-wide
     * background region.
     */
    final int FUEL_BAR_XPOS = 203;
    final int FUEL_BAR_YPOS = 67;
    final int FUEL_BAR_ICON_U = 211;
    final int FUEL_BAR_ICON_V = 0;
    final int FUEL_BAR_WIDTH = 2;
    final int FUEL_BAR_HEIGHT = 86;

    // these extra pixels allow a tooltip even if the mouse isn't quite over the energy bar
    final int TOOLTIP_EXTENDED_RANGE = 4;

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // Untinted, fully opaque drawing of the texture.
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.func_110434_K().func_110577_a(DAWN_PASTURE_CONTAINER_RESOURCE);


        // Integer centering: a 427 by 300 screen puts the corner at (109, 37).
        int mainGUIEdgex = (this.width - this.field_146999_f) / 2;
        int mainGUIEdgey = (this.height - this.field_147000_g) / 2;

        this.blit(mainGUIEdgex, mainGUIEdgey, 0, 0, this.field_146999_f, this.field_147000_g);

        // fill level of the energy bar
        double energy = dawnPastureContainer.getEnergy() / 1800.0;
        // Pixels cut from the top: energy 1350 is 0.75 of 1800, so 0.25 × 86 = 21.5 truncates to
        // 21 cut and 65 drawn; any positive value below full leaves at least one pixel.
        int dynamic_indicator_fix_energy = (int)((1.0-energy) * ENERGY_BAR_HEIGHT);
        // Without this, energy over 1800 would give a negative cut and a gauge taller than its
        // 86-pixel slot.
        if (dynamic_indicator_fix_energy < 0)
            dynamic_indicator_fix_energy = 0;

        // fill level of the fuel bar
        double fuel = dawnPastureContainer.getFuel() / 900.0;
        // Fuel 450 is half of 900, so 43 are cut and 43 drawn.
        int dynamic_indicator_fix_fuel = (int)((1.0-fuel) * FUEL_BAR_HEIGHT);
        if (dynamic_indicator_fix_fuel < 0)
            dynamic_indicator_fix_fuel = 0;

        // Shifting Y and V by the cut while shrinking the height keeps the gauge's bottom fixed as
        // it empties.
        this.blit(mainGUIEdgex + ENERGY_BAR_XPOS, mainGUIEdgey + ENERGY_BAR_YPOS + dynamic_indicator_fix_energy,
                ENERGY_BAR_ICON_U, ENERGY_BAR_ICON_V + dynamic_indicator_fix_energy,
                ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT - dynamic_indicator_fix_energy);

        // The fuel gauge is clipped the same way, from the strip at U 211.
        this.blit(mainGUIEdgex + FUEL_BAR_XPOS, mainGUIEdgey + FUEL_BAR_YPOS + dynamic_indicator_fix_fuel,
                FUEL_BAR_ICON_U, FUEL_BAR_ICON_V + dynamic_indicator_fix_fuel,
                FUEL_BAR_WIDTH, FUEL_BAR_HEIGHT - dynamic_indicator_fix_fuel);
    }
}
