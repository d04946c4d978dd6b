// Stand-in for net.minecraft.util.math.shapes.VoxelShapes: only what the hnkinvention mod calls.
package net.minecraft.util.math.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.math.AxisAlignedBB;

public final class VoxelShapes {
    private static final VoxelShape FULL_CUBE = create(new AxisAlignedBB(0, 0, 0, 1, 1, 1));

    private VoxelShapes() {
    }

    public static VoxelShape fullCube() {
        return FULL_CUBE;
    }

    public static VoxelShape create(AxisAlignedBB box) {
        return new VoxelShape(Collections.singletonList(box));
    }

    /** or: the union of the shapes. */
    public static VoxelShape func_216384_a(VoxelShape shape, VoxelShape... others) {
        // Boxes are only appended, overlaps and duplicates included; the game merges the shapes,
        // so its box list can differ.
        List<AxisAlignedBB> boxes = new ArrayList<>(shape.toBoundingBoxList());
        for (VoxelShape other : others) {
            boxes.addAll(other.toBoundingBoxList());
        }
        return new VoxelShape(boxes);
    }
}
