// Stand-in for mezz.jei.api.gui.drawable.IDrawable: only what the hnkinvention mod calls.
package mezz.jei.api.gui.drawable;

/**
 * There is no draw method here, unlike JEI's IDrawable, so only the size can be read back.
 */
public interface IDrawable {
    int getWidth();

    int getHeight();
}
