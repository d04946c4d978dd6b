// Stand-in for net.minecraft.nbt.StringNBT: only what the hnkinvention mod calls.
package net.minecraft.nbt;

public class StringNBT implements INBT {
    private final String value;

    private StringNBT(String value) {
        this.value = java.util.Objects.requireNonNull(value);
    }

    public static StringNBT valueOf(String value) {
        return new StringNBT(value);
    }

    public String getString() {
        return value;
    }

    @Override
    public byte getId() {
        return 8;
    }

    @Override
    public StringNBT copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringNBT && value.equals(((StringNBT) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // Escapes only double quotes; the game also escapes backslashes and can quote with single
        // quotes.
        return "\"" + value.replace("\"", "\\\"") + "\"";
    }
}
