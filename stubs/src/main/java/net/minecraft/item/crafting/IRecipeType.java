// Stand-in for net.minecraft.item.crafting.IRecipeType: only what the hnkinvention mod calls.
package net.minecraft.item.crafting;

import java.util.HashMap;
import java.util.Map;

public interface IRecipeType<T extends IRecipe<?>> {
    /** register: the type named id; the same id always gives the same instance. */
    @SuppressWarnings("unchecked")
    static <T extends IRecipe<?>> IRecipeType<T> func_222147_a(String id) {
        synchronized (Named.TYPES) {
            return (IRecipeType<T>) Named.TYPES.computeIfAbsent(id, key -> new Named<>());
        }
    }

    /** The type behind func_222147_a. */
    final class Named<T extends IRecipe<?>> implements IRecipeType<T> {
        private static final Map<String, Named<?>> TYPES = new HashMap<>();

        private Named() {
        }
    }
}
