// Stand-in for net.minecraftforge.registries.ForgeRegistryEntry: only what the hnkinvention mod calls.
package net.minecraftforge.registries;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;

public abstract class ForgeRegistryEntry<V> implements IForgeRegistryEntry<V> {
    private ResourceLocation registryName;

    /** The name can be set once; a second call throws, as in Forge. */
    @Override
    @SuppressWarnings("unchecked")
    public final V setRegistryName(ResourceLocation name) {
        if (registryName != null) {
            throw new IllegalStateException("Attempted to set registry name with existing registry name! New: " + name + " Old: " + registryName);
        }
        registryName = name;
        return (V) this;
    }

    /** "ns:path"; a name without ':' means minecraft:. */
    public final V setRegistryName(String name) {
        // Forge gives bare names the active mod's id instead.
        return setRegistryName(new ResourceLocation(name));
    }

    @Override
    @Nullable
    public final ResourceLocation getRegistryName() {
        return registryName;
    }
}
