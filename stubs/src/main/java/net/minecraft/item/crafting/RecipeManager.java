// Stand-in for net.minecraft.item.crafting.RecipeManager: only what the hnkinvention mod calls.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.inventory.IInventory;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

/** Recipes by type and id, in the order they were added. */
public class RecipeManager {
    private static final Logger LOGGER = LogManager.getLogger();

    private final Map<IRecipeType<?>, Map<ResourceLocation, IRecipe<?>>> recipes = new LinkedHashMap<>();

    /**
     * Stand-in: reads each JSON recipe through the serializer its "type" names in
     * ForgeRegistries.RECIPE_SERIALIZERS; an unknown type or a parse error is logged and skipped.
     */
    public void loadRecipes(Map<ResourceLocation, JsonElement> jsonById) {
        for (Map.Entry<ResourceLocation, JsonElement> e : jsonById.entrySet()) {
            try {
                if (!e.getValue().isJsonObject()) {
                    throw new JsonSyntaxException("a recipe file must hold an object (found " + e.getValue() + ")");
                }
                String type = JSONUtils.getString(e.getValue().getAsJsonObject(), "type");
                IRecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(type));
                if (serializer == null) {
                    throw new JsonSyntaxException("no recipe serializer is registered for type '" + type + "'");
                }
                addRecipe(serializer.func_199425_a_(e.getKey(), e.getValue().getAsJsonObject()));
            } catch (JsonParseException | IllegalArgumentException ex) {
                LOGGER.error("Recipe {} skipped: it could not be read", e.getKey(), ex);
            }
        }
    }

    /** Stand-in: adds (or replaces, by id) one recipe under its type. */
    public void addRecipe(IRecipe<?> recipe) {
        recipes.computeIfAbsent(recipe.func_222127_g(), t -> new LinkedHashMap<>()).put(recipe.func_199560_c(), recipe);
    }

    /** getRecipes: the recipes of a type by id (public here; private in the game, the mod calls it). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <C extends IInventory, T extends IRecipe<C>> Map<ResourceLocation, IRecipe<C>> func_215366_a(IRecipeType<T> type) {
        Map<ResourceLocation, IRecipe<?>> byId = recipes.get(type);
        return byId == null ? Collections.emptyMap() : (Map) Collections.unmodifiableMap(byId);
    }

    /** getRecipe: the first recipe of the type that matches the inventory. */
    @SuppressWarnings("unchecked")
    public <C extends IInventory, T extends IRecipe<C>> Optional<T> func_215371_a(IRecipeType<T> type, C inv, World world) {
        for (IRecipe<C> recipe : this.<C, T>func_215366_a(type).values()) {
            if (recipe.func_77569_a(inv, world)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }

    public Collection<IRecipe<?>> getRecipes() {
        List<IRecipe<?>> all = new ArrayList<>();
        for (Map<ResourceLocation, IRecipe<?>> byId : recipes.values()) {
            all.addAll(byId.values());
        }
        return all;
    }

    public Optional<IRecipe<?>> getRecipe(ResourceLocation id) {
        for (Map<ResourceLocation, IRecipe<?>> byId : recipes.values()) {
            if (byId.containsKey(id)) {
                return Optional.of(byId.get(id));
            }
        }
        return Optional.empty();
    }
}
