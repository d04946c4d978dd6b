// Stand-in for net.minecraft.state.IProperty: only what the hnkinvention mod calls.
package net.minecraft.state;

import java.util.Collection;

public interface IProperty<T extends Comparable<T>> {
    String getName();

    /** The allowed values; the first one is the value of the base state. */
    Collection<T> getAllowedValues();
}
