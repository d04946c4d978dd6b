// Stand-in for net.minecraft.item.crafting.IRecipeSerializer: only what the hnkinvention mod calls.
package net.minecraft.item.crafting;

import javax.annotation.Nullable;

import com.google.gson.JsonObject;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistryEntry;

public interface IRecipeSerializer<T extends IRecipe<?>> extends IForgeRegistryEntry<IRecipeSerializer<?>> {
    /** read from datapack JSON */
    T func_199425_a_(ResourceLocation recipeId, JsonObject json);

    /** read from a buffer (recipe sync) */
    @Nullable
    T func_199426_a_(ResourceLocation recipeId, PacketBuffer buffer);

    /** write to a buffer (recipe sync) */
    void func_199427_a_(PacketBuffer buffer, T recipe);
}
