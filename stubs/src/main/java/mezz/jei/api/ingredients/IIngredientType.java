// Stand-in for mezz.jei.api.ingredients.IIngredientType: only what the hnkinvention mod calls.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
