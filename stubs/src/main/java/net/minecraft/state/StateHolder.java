// Stand-in for net.minecraft.state.StateHolder: only what the hnkinvention mod calls.
package net.minecraft.state;

import java.util.LinkedHashMap;
import java.util.Map;

/** One combination of property values. States are canonical: with() returns the container's instance. */
public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<IProperty<?>, Comparable<?>> values;
    private final StateContainer<O, S> container;

    protected StateHolder(O owner, Map<IProperty<?>, Comparable<?>> values, StateContainer<O, S> container) {
        this.owner = owner;
        this.values = values;
        this.container = container;
    }

    /** get: throws IllegalArgumentException if the holder lacks the property. */
    public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return cast(value);
    }

    /** with: the state with one property changed; throws IllegalArgumentException for an unknown
     * property or a value it does not allow. */
    public <T extends Comparable<T>, V extends T> S func_206870_a(IProperty<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.getAllowedValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner
                    + ", it is not an allowed value");
        }
        Map<IProperty<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return container.getState(changed);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object value) {
        return (T) value;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(String.valueOf(owner));
        String separator = "[";
        for (Map.Entry<IProperty<?>, Comparable<?>> entry : values.entrySet()) {
            out.append(separator).append(entry.getKey().getName()).append('=').append(entry.getValue());
            separator = ",";
        }
        return values.isEmpty() ? out.toString() : out.append(']').toString();
    }
}
