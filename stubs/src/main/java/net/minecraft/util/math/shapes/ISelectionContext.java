// Stand-in for net.minecraft.util.math.shapes.ISelectionContext: only what the hnkinvention mod calls.
package net.minecraft.util.math.shapes;

public interface ISelectionContext {
    /** A context with no entity. */
    static ISelectionContext dummy() {
        return new ISelectionContext() {
        };
    }
}
