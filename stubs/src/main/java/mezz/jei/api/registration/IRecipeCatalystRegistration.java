// Stand-in for mezz.jei.api.registration.IRecipeCatalystRegistration: only what the hnkinvention mod calls.
package mezz.jei.api.registration;

import net.minecraft.util.ResourceLocation;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(Object ingredient, ResourceLocation... recipeCategoryUids);
}
