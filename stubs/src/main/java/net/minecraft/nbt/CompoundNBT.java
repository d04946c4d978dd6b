// Stand-in for net.minecraft.nbt.CompoundNBT: only what the hnkinvention mod calls.
package net.minecraft.nbt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Tags by name. Getters of a missing or mistyped key give 0, "", or an empty tag. */
public class CompoundNBT implements INBT {
    private final Map<String, INBT> tags = new LinkedHashMap<>();

    /** put: returns the tag previously under the key, or null. */
    public INBT func_218657_a(String key, INBT tag) {
        return tags.put(key, java.util.Objects.requireNonNull(tag, "Invalid null NBT value with key " + key));
    }

    /** get */
    public INBT func_74781_a(String key) {
        return tags.get(key);
    }

    /** contains */
    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    /** contains with a type id; 99 matches any number. */
    public boolean func_150297_b(String key, int type) {
        INBT tag = tags.get(key);
        if (tag == null) {
            return false;
        }
        return tag.func_74732_a() == type || (type == 99 && tag instanceof NumberNBT);
    }

    /** keySet */
    public Set<String> func_150296_c() {
        return Collections.unmodifiableSet(tags.keySet());
    }

    /** putByte */
    public void func_74774_a(String key, byte value) {
        tags.put(key, ByteNBT.valueOf(value));
    }

    /** putInt */
    public void func_74768_a(String key, int value) {
        tags.put(key, IntNBT.valueOf(value));
    }

    /** putBoolean */
    public void func_74757_a(String key, boolean value) {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    /** putString */
    public void func_74778_a(String key, String value) {
        tags.put(key, StringNBT.valueOf(value));
    }

    /** putIntArray */
    public void func_74783_a(String key, int[] value) {
        tags.put(key, new IntArrayNBT(value));
    }

    /** getByte */
    public byte func_74771_c(String key) {
        return func_150297_b(key, 99) ? ((NumberNBT) tags.get(key)).getByte() : 0;
    }

    /** getInt */
    public int func_74762_e(String key) {
        return func_150297_b(key, 99) ? ((NumberNBT) tags.get(key)).getInt() : 0;
    }

    /** getString */
    public String func_74779_i(String key) {
        return func_150297_b(key, 8) ? ((StringNBT) tags.get(key)).getString() : "";
    }

    /** getIntArray */
    public int[] func_74759_k(String key) {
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
    public byte func_74732_a() {
        return 10;
    }

    /** copy: a deep copy. */
    @Override
    public CompoundNBT func_74737_b() {
        CompoundNBT copy = new CompoundNBT();
        for (Map.Entry<String, INBT> entry : tags.entrySet()) {
            copy.tags.put(entry.getKey(), entry.getValue().func_74737_b());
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
