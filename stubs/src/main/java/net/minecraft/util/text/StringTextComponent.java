// Stand-in for net.minecraft.util.text.StringTextComponent: only what the hnkinvention mod calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringTextComponent implements ITextComponent {
    private final String text;
    private final List<TextFormatting> formatting = new ArrayList<>();

    public StringTextComponent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public ITextComponent func_211708_a(TextFormatting format) {
        formatting.add(format);
        return this;
    }

    @Override
    public List<TextFormatting> getFormatting() {
        return Collections.unmodifiableList(formatting);
    }

    @Override
    public String toString() {
        return "StringTextComponent{text='" + text + "', formatting=" + formatting + "}";
    }
}
