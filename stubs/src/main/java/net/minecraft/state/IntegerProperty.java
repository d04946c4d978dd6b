// Stand-in for net.minecraft.state.IntegerProperty: only what the hnkinvention mod calls.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class IntegerProperty extends Property<Integer> {
    protected IntegerProperty(String name, List<Integer> values) {
        super(name, values);
    }

    /** create: the values min..max inclusive. */
    public static IntegerProperty func_177719_a(String name, int min, int max) {
        if (min < 0) {
            throw new IllegalArgumentException("Min value of " + name + " must be 0 or greater");
        }
        if (max <= min) {
            throw new IllegalArgumentException("Max value of " + name + " must be greater than min (" + min + ")");
        }
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            values.add(i);
        }
        return new IntegerProperty(name, values);
    }

    @Override
    public Optional<Integer> parseValue(String value) {
        try {
            Integer parsed = Integer.valueOf(value);
            return getAllowedValues().contains(parsed) ? Optional.of(parsed) : Optional.<Integer>empty();
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
