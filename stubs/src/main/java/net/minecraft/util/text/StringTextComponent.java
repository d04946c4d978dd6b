// Stand-in for net.minecraft.util.text.StringTextComponent: only what the hnkinvention mod calls.
package net.minecraft.util.text;

public class StringTextComponent implements ITextComponent {
    private final String text;

    public StringTextComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    /** applyTextStyle: returns this component. */
    public ITextComponent func_211708_a(TextFormatting format) {
        // Ignores format; the game applies it to the style.
        return this;
    }
}
