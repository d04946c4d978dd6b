// Stand-in for mezz.jei.api.gui.drawable.IDrawableStatic: only what the hnkinvention mod calls.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
