// Stand-in for mezz.jei.api.helpers.IJeiHelpers: only what the hnkinvention mod calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
