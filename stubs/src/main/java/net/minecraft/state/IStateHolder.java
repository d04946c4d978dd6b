// Stand-in for net.minecraft.state.IStateHolder: only what the hnkinvention mod calls.
package net.minecraft.state;

import java.util.Map;

public interface IStateHolder<C> {
    /** get: throws IllegalArgumentException if the holder lacks the property. */
    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);

    /** with: the state with one property changed; throws IllegalArgumentException for an unknown
     * property or a value it does not allow. */
    <T extends Comparable<T>, V extends T> C func_206870_a(IProperty<T> property, V value);

    Map<IProperty<?>, Comparable<?>> getValues();

    boolean has(IProperty<?> property);
}
