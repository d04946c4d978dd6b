// Stand-in (not a real Minecraft/Forge/JEI class): JEI's start-up — finds @JeiPlugin classes and records what they register.
package mezz.jei;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.ClasspathScan;
import net.minecraftforge.fml.ModLoader;

public final class JeiRuntime {
    /** A clickable area of a screen that opens categories. */
    public static final class ClickArea {
        public final Class<?> screenClass;
        public final List<ResourceLocation> uids;

        ClickArea(Class<?> screenClass, ResourceLocation[] uids) {
            this.screenClass = screenClass;
            this.uids = Collections.unmodifiableList(Arrays.asList(uids.clone()));
        }
    }

    /** A "move items" handler: which container slots hold the recipe and which the player's inventory. */
    public static final class TransferHandler {
        public final Class<?> containerClass;
        public final ResourceLocation uid;
        public final int recipeSlotStart, inventorySlotStart, inventorySlotCount;

        TransferHandler(Class<?> containerClass, ResourceLocation uid, int recipeSlotStart,
                int inventorySlotStart, int inventorySlotCount) {
            this.containerClass = containerClass;
            this.uid = uid;
            this.recipeSlotStart = recipeSlotStart;
            this.inventorySlotStart = inventorySlotStart;
            this.inventorySlotCount = inventorySlotCount;
        }
    }

    private final List<IModPlugin> plugins = new ArrayList<>();
    private final Map<ResourceLocation, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<Object>> catalysts = new LinkedHashMap<>();
    private final List<ClickArea> clickAreas = new ArrayList<>();
    private final List<TransferHandler> transferHandlers = new ArrayList<>();

    private JeiRuntime() {
    }

    /** Finds the plug-ins as the loader scans, and runs their registration phases in JEI's order. */
    public static JeiRuntime start() {
        JeiRuntime runtime = new JeiRuntime();
        // Only these five registration phases run, each across every plug-in before the next
        // starts; JEI also runs other phases, such as item subtypes, ingredients and
        // onRuntimeAvailable.
        for (Class<?> type : ClasspathScan.findAnnotated(JeiPlugin.class)) {
            if (!IModPlugin.class.isAssignableFrom(type)) {
                throw new IllegalStateException("@JeiPlugin class " + type.getName() + " does not implement IModPlugin");
            }
            runtime.plugins.add((IModPlugin) ModLoader.construct(type));
        }
        Registration registration = runtime.new Registration();
        for (IModPlugin plugin : runtime.plugins) {
            plugin.registerCategories(registration);
        }
        for (IModPlugin plugin : runtime.plugins) {
            plugin.registerRecipes(registration);
        }
        for (IModPlugin plugin : runtime.plugins) {
            plugin.registerRecipeTransferHandlers(registration);
        }
        for (IModPlugin plugin : runtime.plugins) {
            plugin.registerRecipeCatalysts(registration);
        }
        for (IModPlugin plugin : runtime.plugins) {
            plugin.registerGuiHandlers(registration);
        }
        return runtime;
    }

    public List<IModPlugin> getPlugins() {
        return Collections.unmodifiableList(plugins);
    }

    public Map<ResourceLocation, IRecipeCategory<?>> getCategories() {
        return Collections.unmodifiableMap(categories);
    }

    public List<Object> getRecipes(ResourceLocation uid) {
        return Collections.unmodifiableList(recipes.getOrDefault(uid, Collections.emptyList()));
    }

    public List<Object> getCatalysts(ResourceLocation uid) {
        return Collections.unmodifiableList(catalysts.getOrDefault(uid, Collections.emptyList()));
    }

    public List<ClickArea> getClickAreas() {
        return Collections.unmodifiableList(clickAreas);
    }

    public List<TransferHandler> getTransferHandlers() {
        return Collections.unmodifiableList(transferHandlers);
    }

    /** Lays the recipe out through its category, as JEI does to show it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public IRecipeLayout layout(ResourceLocation uid, Object recipe) {
        IRecipeCategory category = categories.get(uid);
        if (category == null) {
            throw new IllegalArgumentException("No recipe category " + uid);
        }
        if (!category.getRecipeClass().isInstance(recipe)) {
            throw new IllegalArgumentException("Category " + uid + " does not take " + recipe);
        }
        Ingredients ingredients = new Ingredients();
        category.setIngredients(recipe, ingredients);
        RecipeLayout layout = new RecipeLayout();
        category.setRecipe(layout, recipe, ingredients);
        return layout;
    }

    /** What the plug-ins get in each phase. */
    private final class Registration implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
            IGuiHandlerRegistration, IRecipeTransferRegistration, IJeiHelpers, IGuiHelper {
        @Override
        public void addRecipeCategories(IRecipeCategory<?>... added) {
            for (IRecipeCategory<?> category : added) {
                if (categories.containsKey(category.getUid())) {
                    throw new IllegalArgumentException("A recipe category with uid " + category.getUid() + " is already registered");
                }
                categories.put(category.getUid(), category);
            }
        }

        @Override
        public IJeiHelpers getJeiHelpers() {
            return this;
        }

        @Override
        public IGuiHelper getGuiHelper() {
            return this;
        }

        @Override
        public IDrawableStatic createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
            // The u and v offsets are ignored, so two regions of one texture with the same size
            // read back alike; a JEI drawable keeps its offset.
            return new Drawable(texture, null, width, height);
        }

        @Override
        public <V> IDrawable createDrawableIngredient(V ingredient) {
            return new Drawable(null, ingredient, 16, 16);
        }

        @Override
        public void addRecipes(Collection<?> added, ResourceLocation uid) {
            if (!categories.containsKey(uid)) {
                throw new IllegalArgumentException("No recipe category registered for uid " + uid);
            }
            recipes.computeIfAbsent(uid, key -> new ArrayList<>()).addAll(added);
        }

        @Override
        public void addRecipeCatalyst(Object ingredient, ResourceLocation... uids) {
            for (ResourceLocation uid : uids) {
                catalysts.computeIfAbsent(uid, key -> new ArrayList<>()).add(ingredient);
            }
        }

        @Override
        public <T extends ContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass, int x, int y,
                int width, int height, ResourceLocation... uids) {
            // The x, y, width and height are dropped, unlike JEI, which makes only that rectangle
            // of the screen clickable.
            clickAreas.add(new ClickArea(screenClass, uids));
        }

        @Override
        public <C extends Container> void addRecipeTransferHandler(Class<C> containerClass, ResourceLocation uid,
                int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
            // recipeSlotCount is dropped, whereas JEI uses it to know how many slots after
            // recipeSlotStart hold the recipe.
            transferHandlers.add(new TransferHandler(containerClass, uid, recipeSlotStart,
                    inventorySlotStart, inventorySlotCount));
        }
    }
}
