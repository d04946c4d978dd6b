// Stand-in for net.minecraft.nbt.CompoundNBT: only what the hnkinvention mod calls.
package net.minecraft.nbt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Tags by name. Getters of a missing or mistyped key give 0, "", or an empty tag. */
public class CompoundNBT implements INBT {
    /**
     * Keys keep insertion order here. The game's compound uses a hash map, so its key order, and
     * that of toString, is not insertion order.
     */
    private final Map<String, INBT> tags = new LinkedHashMap<>();

    /** put: returns the tag previously under the key, or null. */
    public INBT func_218657_a(String key, INBT tag) {
        // A null tag throws NullPointerException here; the game throws IllegalArgumentException
        // with the same message.
        return tags.put(key, java.util.Objects.requireNonNull(tag, "Invalid null NBT value with key " + key));
    }

    public INBT get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** contains with a type id; 99 matches any number. */
    public boolean func_150297_b(String key, int type) {
        INBT tag = tags.get(key);
        if (tag == null) {
            return false;
        }
        return tag.getId() == type || (type == 99 && tag instanceof NumberNBT);
    }

    public Set<String> keySet() {
        return Collections.unmodifiableSet(tags.keySet());
    }

    public void putByte(String key, byte value) {
        tags.put(key, ByteNBT.valueOf(value));
    }

    /** putInt */
    public void func_74768_a(String key, int value) {
        tags.put(key, IntNBT.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        putByte(key, (byte) (value ? 1 : 0));
    }

    public void putString(String key, String value) {
        tags.put(key, StringNBT.valueOf(value));
    }

    public void putIntArray(String key, int[] value) {
        tags.put(key, new IntArrayNBT(value));
    }

    public byte getByte(String key) {
        return func_150297_b(key, 99) ? ((NumberNBT) tags.get(key)).getByte() : 0;
    }

    /** getInt */
    public int func_74762_e(String key) {
        return func_150297_b(key, 99) ? ((NumberNBT) tags.get(key)).getInt() : 0;
    }

    public String getString(String key) {
        return func_150297_b(key, 8) ? ((StringNBT) tags.get(key)).getString() : "";
    }

    public int[] getIntArray(String key) {
        return func_150297_b(key, 11) ? ((IntArrayNBT) tags.get(key)).getIntArray() : new int[0];
    }

    /** getCompound: the stored compound itself, or a new empty one. */
    public CompoundNBT func_74775_l(String key) {
        return func_150297_b(key, 10) ? (CompoundNBT) tags.get(key) : new CompoundNBT();
    }

    /** getList: the stored list if its elements have the type (or it is empty), else a new empty one. */
    public ListNBT func_150295_c(String key, int type) {
        if (func_150297_b(key, 9)) {
            ListNBT list = (ListNBT) tags.get(key);
            if (list.isEmpty() || list.getElementType() == type) {
                return list;
            }
        }
        return new ListNBT();
    }

    @Override
    public byte getId() {
        return 10;
    }

    /** copy: a deep copy. */
    @Override
    public CompoundNBT copy() {
        CompoundNBT copy = new CompoundNBT();
        for (Map.Entry<String, INBT> entry : tags.entrySet()) {
            copy.tags.put(entry.getKey(), entry.getValue().copy());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundNBT && tags.equals(((CompoundNBT) o).tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, INBT> entry : tags.entrySet()) {
            out.append(out.length() > 1 ? "," : "").append(entry.getKey()).append(':').append(entry.getValue());
        }
        return out.append('}').toString();
    }
}
