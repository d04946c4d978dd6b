// Stand-in for mezz.jei.api.registration.IRecipeRegistration: only what the hnkinvention mod calls.
package mezz.jei.api.registration;

import java.util.Collection;
import net.minecraft.util.ResourceLocation;

public interface IRecipeRegistration {
    void addRecipes(Collection<?> recipes, ResourceLocation recipeCategoryUid);
}
