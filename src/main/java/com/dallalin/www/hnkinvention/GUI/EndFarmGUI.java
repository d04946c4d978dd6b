package com.dallalin.www.hnkinvention.GUI;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dallalin.www.hnkinvention.container.EndFarmContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

/**
 * Screen for the end farm machine; draws the panel texture, two vertical fill bars and hover
 * tooltips for energy and fuel.
 */
public class EndFarmGUI extends ContainerScreen<EndFarmContainer> {
    private EndFarmContainer endFarmContainer;

    private ResourceLocation END_FARM_CONTAINER_RESOURCE =
            new ResourceLocation("hnkinvention", "textures/gui/end_farm.png");

    private int GUIwidth = 209;
    private int GUIHeight = 226;

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        this.renderBackground();
        super.render(mouseX, mouseY, partialTicks);
        // The bar tooltip is drawn after super.render so it appears on top of the panel and the
        // slots.
        this.func_191948_b(mouseX, mouseY);
    }

    /**
     * The panel size is set here, before the screen is laid out, so that centring and hit tests
     * use 209 x 226.
     */
    public EndFarmGUI(EndFarmContainer endFarmContainer, PlayerInventory inv, ITextComponent titleIn) {
        super(endFarmContainer, inv, titleIn);
        this.endFarmContainer = endFarmContainer;
        this.field_146999_f = this.GUIwidth;
        this.field_147000_g = this.GUIHeight;
    }

    protected void func_146979_b(int mouseX, int mouseY) {
    }

    // Positions of the energy and fuel bars relative to the top-left corner of the panel, and their texture coordinates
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

    final int TOOLTIP_EXTENDED_RANGE = 4;

    /**
     * Both edges are inclusive, so the hit area is xSize + 1 by ySize + 1 pixels.
     */
    public static boolean isInRect(int x, int y, int xSize, int ySize, int mouseX, int mouseY) {
        return  ((mouseX >= x) && (mouseX <= x + xSize) && (mouseY >= y) && (mouseY <= y + ySize));
    }

    @Override
    protected void func_191948_b(int mouseX, int mouseY) {
        // Returning here also suppresses the standard slot tooltip while a stack is held.
        if (! this.minecraft.field_71439_g.field_71071_by.func_70445_o().func_190926_b())
            return;  // don't draw the tooltip if the player is dragging something with the mouse

        List<String> hoveringText = new ArrayList<String>();

        // check if the mouse is over the energy buffer bar
        if (isInRect(this.field_147003_i + ENERGY_BAR_XPOS - TOOLTIP_EXTENDED_RANGE, this.field_147009_r + ENERGY_BAR_YPOS, ENERGY_BAR_WIDTH + 2 * TOOLTIP_EXTENDED_RANGE, ENERGY_BAR_HEIGHT, mouseX, mouseY)) {
            int energy = this.endFarmContainer.getEnergy();
            if (energy == 0) {
                String energyText = I18n.func_135052_a("gui.hnkinvention.machine_no_energy");
                hoveringText.add(energyText);
            } else {
                hoveringText.add(energy + " FE");
            }
        }

        // check if the mouse is over the fuel bar
        if (isInRect(this.field_147003_i + FUEL_BAR_XPOS - TOOLTIP_EXTENDED_RANGE, this.field_147009_r + FUEL_BAR_YPOS, FUEL_BAR_WIDTH + 2 * TOOLTIP_EXTENDED_RANGE, FUEL_BAR_HEIGHT, mouseX, mouseY)) {
            int fuel = this.endFarmContainer.getFuel();
            if (fuel == 0) {
                String fuelText = I18n.func_135052_a("gui.hnkinvention.machine_no_fuel");
                hoveringText.add(fuelText);
            } else {
                hoveringText.add(fuel + " Crystal Fuel");
            }
        }

        // so long as there is actually text to display, draw a tooltip
        if (! hoveringText.isEmpty()) {
            this.renderTooltip(hoveringText, mouseX, mouseY);
        } else {
            super.func_191948_b(mouseX, mouseY);  // otherwise draw the standard slot tooltip.
        }
    }

    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.func_110434_K().func_110577_a(END_FARM_CONTAINER_RESOURCE);

        // Centres the panel on the screen; with a screen width of 427 the left edge is (427 - 209)
        // / 2 = 109.
        int mainGUIEdgex = (width - this.field_146999_f) / 2;
        int mainGUIEdgey = (height - this.field_147000_g) / 2;
        this.blit(mainGUIEdgex, mainGUIEdgey, 0, 0, this.field_146999_f, this.field_147000_g);

        // DRAW THE ENERGY AND FUEL BAR DYNAMIC PORTIONS
        // fill fraction of each bar, relative to the machine's maximum energy and fuel
        double energy = this.endFarmContainer.getEnergy() / 32800.0;
        // This is the number of empty pixels above the fill. At 16400 FE the fraction is 0.5 and
        // the offset is 43, so the lower 43 of the 86 pixels are drawn.
        int dynamic_indicator_fix_energy = (int) ((1.0 - energy) * ENERGY_BAR_HEIGHT); // (1 - x) as progress bar increases upwards from the lower left.
        // Energy above 32800 makes the offset negative; the clamp keeps the fill from starting
        // above the top of the bar.
        if (dynamic_indicator_fix_energy < 0) dynamic_indicator_fix_energy = 0;

        double fuel = this.endFarmContainer.getFuel() / 2400.0;
        int dynamic_indicator_fix_fuel = (int) ((1.0 - fuel) * FUEL_BAR_HEIGHT); // (1 - x) as progress bar increases upwards from the lower left.
        if (dynamic_indicator_fix_fuel < 0) dynamic_indicator_fix_fuel = 0;


        // The texture V coordinate moves down by the same offset as the screen Y, so the visible
        // part stays aligned with the bottom of the bar image.
        this.blit(mainGUIEdgex + ENERGY_BAR_XPOS, mainGUIEdgey + ENERGY_BAR_YPOS + dynamic_indicator_fix_energy, ENERGY_BAR_ICON_U, ENERGY_BAR_ICON_V + dynamic_indicator_fix_energy,
                ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT - dynamic_indicator_fix_energy);
        this.blit(mainGUIEdgex + FUEL_BAR_XPOS, mainGUIEdgey + FUEL_BAR_YPOS + dynamic_indicator_fix_fuel, FUEL_BAR_ICON_U, FUEL_BAR_ICON_V + dynamic_indicator_fix_fuel,
                FUEL_BAR_WIDTH, FUEL_BAR_HEIGHT - dynamic_indicator_fix_fuel);
    }

}
