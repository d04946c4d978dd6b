/*
 * Renders a 209×226 machine screen from one texture, with two 2-pixel gauges on it that rise from
 * the bottom as the container's energy and fuel grow. render draws the background, then the
 * superclass screen, then func_191948_b, so hover text is drawn after everything else.
 * func_191948_b checks the mouse against a padded box around each gauge and prints the current
 * amount, or a translated empty message at zero. func_146976_a scales energy against 1800 and fuel
 * against 900 when sizing the gauges.
 */
package com.dallalin.www.hnkinvention.GUI;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dallalin.www.hnkinvention.container.DawnFarmContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class DawnFarmGUI extends ContainerScreen<DawnFarmContainer> {

    /**
     * Polled by both drawing methods each frame for getEnergy and getFuel.
     */
    private DawnFarmContainer dawnFarmContainer;
    private ResourceLocation DAWN_FARM_CONTAINER_RESOURCE = new ResourceLocation("hnkinvention", "textures/gui/dawn_farm.png");

    /**
     * Also the height of the background region copied from the texture's top-left corner; the
     * gauges only use its top 153 rows (67 + 86).
     */
    private int GUIwidth = 209;
    private int GUIHeight = 226;

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        this.renderBackground();
        super.render(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    public DawnFarmGUI(DawnFarmContainer dawnFarmContainer, PlayerInventory inv, ITextComponent titleIn) {
        super(dawnFarmContainer, inv, titleIn);
        this.dawnFarmContainer = dawnFarmContainer;

        // Set after super(...) so the centering and background blit in func_146976_a use 209 and
        // 226.
        field_146999_f = GUIwidth;
        field_147000_g = GUIHeight;
    }

    /**
     * Left empty, so nothing from the superclass's func_146979_b is drawn here.
     */
    @Override
    protected void func_146979_b(int mouseX, int mouseY){

    }

    /**
     * Offsets from the GUI's top-left corner; U 209 and 211 pick the two gauge strips lying just
     * past the background's width in the texture.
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
     * Bounds are inclusive on all four sides, so a height of 86 accepts 87 rows of mouseY.
     */
    public static boolean isInRect(int x, int y, int xSize, int ySize, int mouseX, int mouseY)
    {
        return((mouseX >= x && mouseX <= x+xSize) && (mouseY >= y && mouseY <= y + ySize));
    }

    @Override
    protected void func_191948_b(int mouseX, int mouseY) {  // draw tooltips

        // An early return also bypasses the super fallback at the bottom.
        if (!this.minecraft.field_71439_g.field_71071_by.func_70445_o().func_190926_b()) return; // don't show tooltip if they are carrying something

        // The energy box spans x 182..192 and the fuel box x 199..209, so the mouse can be in only
        // one and this list never gets two entries.
        List<String> hoveringText = new ArrayList<>();
        if (isInRect(field_147003_i+ENERGY_BAR_XPOS-TOOLTIP_EXTENDED_RANGE, field_147009_r+ENERGY_BAR_YPOS, 10 ,ENERGY_BAR_HEIGHT, mouseX, mouseY)) {
            int energy = dawnFarmContainer.getEnergy();
            // Only exactly 0 gets the translated message; every other value is shown as a number
            // with the "FE" suffix.
            if (energy == 0) {
                String noEnergyText = I18n.func_135052_a("gui.hnkinvention.machine_no_energy");
                hoveringText.add(noEnergyText);
            } else {
                hoveringText.add(energy+" FE");
            }
        }
        if (isInRect(field_147003_i+FUEL_BAR_XPOS-TOOLTIP_EXTENDED_RANGE, field_147009_r+FUEL_BAR_YPOS, 10 ,FUEL_BAR_HEIGHT, mouseX, mouseY)) {
            int fuel = dawnFarmContainer.getFuel();
            if (fuel == 0) {
                String noFuelText = I18n.func_135052_a("gui.hnkinvention.machine_no_fuel");
                hoveringText.add(noFuelText);
            } else {
                hoveringText.add(fuel + " Crystal Fuel");
            }
        }
        // Drawn with the current mouse coordinates, so the tooltip follows the cursor.
        if (!hoveringText.isEmpty()) {  // if we have some text to show, show it.
            this.renderTooltip(hoveringText, mouseX,mouseY);
        } else {
            // With neither gauge hovered, the base screen's hover handling runs instead.
            super.func_191948_b(mouseX, mouseY);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.func_110434_K().func_110577_a(DAWN_FARM_CONTAINER_RESOURCE);

        // On a 300-high screen, the top edge is (300 - 226) / 2 = 37 with integer division.
        int mainGUIEdgex = (this.width - this.field_146999_f) / 2;
        int mainGUIEdgey = (this.height - this.field_147000_g) / 2;

        this.blit(mainGUIEdgex, mainGUIEdgey, 0, 0, this.field_146999_f, this.field_147000_g);

        // fill level of the energy bar
        double energy = dawnFarmContainer.getEnergy() / 1800.0;
        // This counts the empty pixels at the top: energy 900 is half of 1800, so 43 are cut and
        // 43 drawn.
        int dynamic_indicator_fix_energy = (int)((1.0-energy) * ENERGY_BAR_HEIGHT);
        // Energy above 1800 would make the cut negative; clamping caps the gauge at its full 86
        // pixels.
        if (dynamic_indicator_fix_energy < 0)
            dynamic_indicator_fix_energy = 0;

        // fill level of the fuel bar
        double fuel = dawnFarmContainer.getFuel() / 900.0;
        // Fuel 300 is a third of 900, so 0.667 × 86 ≈ 57.3 truncates to 57 cut and 29 drawn.
        int dynamic_indicator_fix_fuel = (int)((1.0-fuel) * FUEL_BAR_HEIGHT);
        if (dynamic_indicator_fix_fuel < 0)
            dynamic_indicator_fix_fuel = 0;

        // Moving both the screen Y and texture V down by the cut keeps the bottom edge fixed, so
        // the gauge shrinks from the top.
        this.blit(mainGUIEdgex + ENERGY_BAR_XPOS, mainGUIEdgey + ENERGY_BAR_YPOS + dynamic_indicator_fix_energy,
                ENERGY_BAR_ICON_U, ENERGY_BAR_ICON_V + dynamic_indicator_fix_energy,
                ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT - dynamic_indicator_fix_energy);

        // Same clipping for fuel, from the strip at U 211.
        this.blit(mainGUIEdgex + FUEL_BAR_XPOS, mainGUIEdgey + FUEL_BAR_YPOS + dynamic_indicator_fix_fuel,
                FUEL_BAR_ICON_U, FUEL_BAR_ICON_V + dynamic_indicator_fix_fuel,
                FUEL_BAR_WIDTH, FUEL_BAR_HEIGHT - dynamic_indicator_fix_fuel);

    }

}
