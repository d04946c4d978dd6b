// Stand-in for mezz.jei.api.ingredients.IIngredients: only what the hnkinvention mod calls.
package mezz.jei.api.ingredients;

import java.util.List;

public interface IIngredients {
    /** One input slot per inner list (its alternatives). */
    <T> void setInputLists(IIngredientType<T> ingredientType, List<List<T>> inputs);

    <T> void setOutput(IIngredientType<T> ingredientType, T output);

    /** One output slot per element. */
    <T> void setOutputs(IIngredientType<T> ingredientType, List<T> outputs);

    <T> List<List<T>> getInputs(IIngredientType<T> ingredientType);

    <T> List<List<T>> getOutputs(IIngredientType<T> ingredientType);
}
