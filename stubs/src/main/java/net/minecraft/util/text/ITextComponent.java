// Stand-in for net.minecraft.util.text.ITextComponent: only what the hnkinvention mod calls.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent {
    /** The plain text, without formatting. */
    String getString();

    /** applyTextStyle: adds a colour or format; returns this component. */
    ITextComponent func_211708_a(TextFormatting formatting);

    /** Stand-in: the formats applied so far, in order. */
    List<TextFormatting> getFormatting();
}
