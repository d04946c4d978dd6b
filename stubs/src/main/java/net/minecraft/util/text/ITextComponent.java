// Stand-in for net.minecraft.util.text.ITextComponent: only what the hnkinvention mod calls.
package net.minecraft.util.text;

public interface ITextComponent {
    /** The plain text, without formatting. */
    String getString();
}
