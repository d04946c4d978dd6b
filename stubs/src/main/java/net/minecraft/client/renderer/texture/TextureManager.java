// Stand-in for net.minecraft.client.renderer.texture.TextureManager: only what the hnkinvention mod calls.
package net.minecraft.client.renderer.texture;

import javax.annotation.Nullable;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.loading.ModResources;

public class TextureManager {
    @Nullable
    private ResourceLocation bound;

    public void func_110577_a(ResourceLocation texture) {
        bound = texture;
    }

    @Nullable
    public ResourceLocation getBoundTexture() {
        return bound;
    }

    /** Whether the texture's file is on the classpath, as the game would load it. */
    public boolean isLoaded(ResourceLocation texture) {
        return ModResources.exists("assets/" + texture.getNamespace() + "/" + texture.getPath());
    }
}
