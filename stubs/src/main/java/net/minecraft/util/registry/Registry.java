// Stand-in for net.minecraft.util.registry.Registry: only what the hnkinvention mod calls.
package net.minecraft.util.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.gen.feature.structure.IStructurePieceType;

public class Registry<T> {
    /** STRUCTURE_PIECE */
    public static final Registry<IStructurePieceType> field_218362_C = new Registry<>();

    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();

    /** register: an id without a namespace means minecraft:. Returns the value. */
    public static <T> T func_218325_a(Registry<? super T> registry, String id, T value) {
        registry.register(new ResourceLocation(id), value);
        return value;
    }

    public T register(ResourceLocation key, T value) {
        byKey.put(key, value);
        return value;
    }

    /** The value under the key, or null. */
    public T getOrDefault(ResourceLocation key) {
        return byKey.get(key);
    }

    /** The key of the value, or null. */
    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : byKey.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
