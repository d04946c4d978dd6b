// Stand-in for net.minecraft.util.Direction: only what the hnkinvention mod calls.
package net.minecraft.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum Direction {
    DOWN(1, -1, 0, -1, 0),
    UP(0, -1, 0, 1, 0),
    NORTH(3, 2, 0, 0, -1),
    SOUTH(2, 0, 0, 0, 1),
    WEST(5, 1, -1, 0, 0),
    EAST(4, 3, 1, 0, 0);

    private static final Direction[] BY_HORIZONTAL_INDEX = {SOUTH, WEST, NORTH, EAST};
    private final int opposite;
    private final int horizontalIndex;
    private final int xOffset;
    private final int yOffset;
    private final int zOffset;

    Direction(int opposite, int horizontalIndex, int xOffset, int yOffset, int zOffset) {
        this.opposite = opposite;
        this.horizontalIndex = horizontalIndex;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.zOffset = zOffset;
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public int getZOffset() {
        return zOffset;
    }

    /** getOpposite */
    public Direction func_176734_d() {
        return values()[opposite];
    }

    /** 0 SOUTH, 1 WEST, 2 NORTH, 3 EAST; -1 for UP and DOWN. */
    public int getHorizontalIndex() {
        return horizontalIndex;
    }

    public static Direction byHorizontalIndex(int index) {
        return BY_HORIZONTAL_INDEX[Math.abs(index % 4)];
    }

    /** Facing for a yaw in degrees: 0 SOUTH, 90 WEST, 180 NORTH, 270 EAST. */
    public static Direction fromAngle(double yaw) {
        return byHorizontalIndex((int) Math.floor(yaw / 90.0D + 0.5D) & 3);
    }

    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    @Override
    public String toString() {
        return getName();
    }

    public enum Plane implements Predicate<Direction>, Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST);

        private final List<Direction> facings;

        Plane(Direction... facings) {
            this.facings = Arrays.asList(facings);
        }

        @Override
        public boolean test(Direction direction) {
            return facings.contains(direction);
        }

        @Override
        public Iterator<Direction> iterator() {
            return facings.iterator();
        }
    }
}
