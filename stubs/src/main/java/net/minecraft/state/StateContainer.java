// Stand-in for net.minecraft.state.StateContainer: only what the hnkinvention mod calls.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Every state of an owner: one per combination of its properties' values. */
public class StateContainer<O, S> {
    private final Map<Map<IProperty<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    protected StateContainer(O owner, List<IProperty<?>> properties, IFactory<O, S> factory) {
        List<Map<IProperty<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<IProperty<?>, Comparable<?>>());
        for (IProperty<?> property : properties) {
            List<Map<IProperty<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<IProperty<?>, Comparable<?>> combination : combinations) {
                for (Comparable<?> value : property.getAllowedValues()) {
                    Map<IProperty<?>, Comparable<?>> extended = new LinkedHashMap<>(combination);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combinations = next;
        }
        for (Map<IProperty<?>, Comparable<?>> combination : combinations) {
            Map<IProperty<?>, Comparable<?>> values = Collections.unmodifiableMap(combination);
            states.put(values, factory.create(owner, values, this));
        }
    }

    /** getBaseState: every property at its first allowed value. */
    public S func_177621_b() {
        return states.values().iterator().next();
    }

    S getState(Map<IProperty<?>, Comparable<?>> values) {
        return states.get(values);
    }

    public interface IFactory<O, S> {
        S create(O owner, Map<IProperty<?>, Comparable<?>> values, StateContainer<O, S> container);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, IProperty<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /** add: throws IllegalArgumentException for a second property of the same name. */
        public Builder<O, S> func_206894_a(IProperty<?>... added) {
            // Only duplicate names are rejected here; the game's builder also throws
            // IllegalArgumentException for a name outside lowercase letters, digits and
            // underscores, and for a property with fewer than two allowed values.
            for (IProperty<?> property : added) {
                if (properties.containsKey(property.getName())) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + property.getName());
                }
                properties.put(property.getName(), property);
            }
            return this;
        }

        public StateContainer<O, S> create(IFactory<O, S> factory) {
            return new StateContainer<>(owner, new ArrayList<>(properties.values()), factory);
        }
    }
}
