// Stand-in for net.minecraftforge.fml.RegistryObject: only what the hnkinvention mod calls.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;

/** Holder of a deferred registry entry; empty until its registry event has run. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private T value;

    public RegistryObject(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + name);
        }
        return value;
    }

    public ResourceLocation getId() {
        return name;
    }

    /** Stand-in: set by DeferredRegister once the value is registered. */
    public void updateReference(T value) {
        // The value is stored as given; Forge looks it up by name in the registry instead.
        this.value = value;
    }
}
