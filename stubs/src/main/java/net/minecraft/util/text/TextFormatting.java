// Stand-in for net.minecraft.util.text.TextFormatting: only what the hnkinvention mod calls.
package net.minecraft.util.text;

public enum TextFormatting {
    GRAY
}
