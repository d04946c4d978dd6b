// Stand-in for net.minecraft.client.gui.screen.inventory.ContainerScreen: only what the hnkinvention mod calls.
package net.minecraft.client.gui.screen.inventory;

import java.util.Collections;
import net.minecraft.client.gui.IHasContainer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.util.text.ITextComponent;

public abstract class ContainerScreen<T extends Container> extends Screen implements IHasContainer<T> {
    protected final T container;
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    protected int field_147003_i;
    protected int field_147009_r;

    public ContainerScreen(T container, PlayerInventory playerInventory, ITextComponent title) {
        super(title);
        this.container = container;
    }

    @Override
    protected void init() {
        super.init();
        field_147003_i = (width - field_146999_f) / 2;
        field_147009_r = (height - field_147000_g) / 2;
    }

    /** Background layer, then (slots are not drawn by the stand-in) the foreground layer. */
    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        func_146979_b(mouseX, mouseY);
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    protected void func_146979_b(int mouseX, int mouseY) {
    }

    /** Tooltip of the stack in the slot under the mouse, unless a stack is held on the cursor. */
    protected void func_191948_b(int mouseX, int mouseY) {
        if (!minecraft.field_71439_g.field_71071_by.func_70445_o().func_190926_b()) {
            return;
        }
        for (Slot slot : container.field_75151_b) {
            int x = field_147003_i + slot.xPos;
            int y = field_147009_r + slot.yPos;
            // The game's hover test reaches one pixel further on each side, 18 by 18; this one
            // covers only the 16 by 16 icon.
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                if (slot.func_75216_d()) {
                    // Only the display name is shown, where the game lists the item's whole
                    // tooltip.
                    renderTooltip(Collections.singletonList(slot.func_75211_c().getDisplayName()), mouseX, mouseY);
                }
                return;
            }
        }
    }

    public T func_212873_a_() {
        return container;
    }
}
