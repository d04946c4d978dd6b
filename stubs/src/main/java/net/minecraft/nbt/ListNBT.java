// Stand-in for net.minecraft.nbt.ListNBT: only what the hnkinvention mod calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags of one type. */
public class ListNBT extends AbstractList<INBT> implements INBT {
    /**
     * set and remove are not overridden, so they throw here; the game's list supports both.
     */
    private final List<INBT> tags = new ArrayList<>();

    /** Stand-in: the type id of the elements, 0 while empty. */
    public int getElementType() {
        return tags.isEmpty() ? 0 : tags.get(0).getId();
    }

    /** getCompound: the compound at the index, or an empty one. */
    public CompoundNBT func_150305_b(int index) {
        if (index >= 0 && index < tags.size() && tags.get(index) instanceof CompoundNBT) {
            return (CompoundNBT) tags.get(index);
        }
        return new CompoundNBT();
    }

    @Override
    public INBT get(int index) {
        return tags.get(index);
    }

    @Override
    public void add(int index, INBT tag) {
        checkType(tag, !tags.isEmpty());
        tags.add(index, tag);
    }

    private void checkType(INBT tag, boolean typed) {
        if (typed && tag.getId() != getElementType()) {
            throw new UnsupportedOperationException("a list of tag type " + getElementType()
                    + " cannot take a tag of type " + tag.getId());
        }
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public ListNBT copy() {
        ListNBT copy = new ListNBT();
        for (INBT tag : tags) {
            copy.add(tag.copy());
        }
        return copy;
    }
}
