// Stand-in for net.minecraft.state.DirectionProperty: only what the hnkinvention mod calls.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.util.Direction;

/** Allowed values are kept in DOWN, UP, NORTH, SOUTH, WEST, EAST order. */
public class DirectionProperty extends Property<Direction> {
    protected DirectionProperty(String name, List<Direction> values) {
        super(name, values);
    }

    /** create: the directions the filter accepts. */
    public static DirectionProperty func_177712_a(String name, Predicate<Direction> filter) {
        List<Direction> values = new ArrayList<>();
        for (Direction direction : Direction.values()) {
            if (filter.test(direction)) {
                values.add(direction);
            }
        }
        return new DirectionProperty(name, values);
    }
}
