// Stand-in for net.minecraft.util.math.shapes.VoxelShape: only what the hnkinvention mod calls.
package net.minecraft.util.math.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.math.AxisAlignedBB;

/** A union of boxes in block units (0..1 is one block). */
public class VoxelShape {
    private final List<AxisAlignedBB> boxes;

    VoxelShape(List<AxisAlignedBB> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    /** The smallest box around every part; throws for the empty shape, as the game does. */
    public AxisAlignedBB getBoundingBox() {
        if (boxes.isEmpty()) {
            throw new UnsupportedOperationException("an empty shape has no bounding box");
        }
        AxisAlignedBB all = boxes.get(0);
        for (AxisAlignedBB b : boxes) {
            all = new AxisAlignedBB(Math.min(all.minX, b.minX), Math.min(all.minY, b.minY), Math.min(all.minZ, b.minZ),
                    Math.max(all.maxX, b.maxX), Math.max(all.maxY, b.maxY), Math.max(all.maxZ, b.maxZ));
        }
        return all;
    }

    public List<AxisAlignedBB> toBoundingBoxList() {
        return boxes;
    }
}
