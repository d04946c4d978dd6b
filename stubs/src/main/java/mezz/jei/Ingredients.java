// Stand-in (not a real Minecraft/Forge/JEI class): the IIngredients JEI passes to a category.
package mezz.jei;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.IIngredients;

final class Ingredients implements IIngredients {
    private final Map<IIngredientType<?>, List<? extends List<?>>> inputs = new HashMap<>();
    private final Map<IIngredientType<?>, List<? extends List<?>>> outputs = new HashMap<>();

    private static <T> List<List<T>> eachAlone(List<T> values) {
        List<List<T>> lists = new ArrayList<>();
        for (T value : values) {
            lists.add(Collections.singletonList(value));
        }
        return lists;
    }

    @Override
    public <T> void setInputLists(IIngredientType<T> type, List<List<T>> inputLists) {
        inputs.put(type, new ArrayList<>(inputLists));
    }

    @Override
    public <T> void setOutput(IIngredientType<T> type, T output) {
        outputs.put(type, eachAlone(Collections.singletonList(output)));
    }

    @Override
    public <T> void setOutputs(IIngredientType<T> type, List<T> output) {
        outputs.put(type, eachAlone(output));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<List<T>> getInputs(IIngredientType<T> type) {
        return (List<List<T>>) inputs.getOrDefault(type, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<List<T>> getOutputs(IIngredientType<T> type) {
        return (List<List<T>>) outputs.getOrDefault(type, Collections.emptyList());
    }
}
