// Stand-in for net.minecraft.client.util.ITooltipFlag: only what the hnkinvention mod calls.
package net.minecraft.client.util;

public interface ITooltipFlag {
    enum TooltipFlags implements ITooltipFlag {
        NORMAL
    }
}
