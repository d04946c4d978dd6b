// Stand-in (not a real Minecraft/Forge/JEI class): the host's part of starting the mod, in Forge's order.
package net.minecraftforge.fml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import mezz.jei.JeiRuntime;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.storage.loot.LootTableManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.ModResources;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");

    private static boolean started;
    private static Throwable failure;
    private static String modId;
    private static IEventBus modEventBus;
    private static IEventBus forgeEventBus;
    private static MinecraftServer server;
    private static JeiRuntime jeiRuntime;

    private ModLoader() {
    }

    /** Loads the mod once per JVM; a failure is thrown again by every later call. */
    public static synchronized void boot() {
        if (failure != null) {
            throw new IllegalStateException("The mod failed to load earlier", failure);
        }
        if (started) {
            return;
        }
        started = true;
        try {
            load();
        } catch (RuntimeException | Error e) {
            failure = e;
            throw e;
        }
    }

    private static void load() {
        // 1. the mod id from mods.toml, and the @Mod class with that id
        URL toml = ClasspathScan.loader().getResource("META-INF/mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        }
        // Only the first modId line is used, so one mod is loaded; Forge loads every [[mods]]
        // entry of the file.
        modId = readModId(toml);
        Class<?> modClass = null;
        for (Class<?> type : ClasspathScan.findAnnotated(Mod.class)) {
            if (type.getAnnotation(Mod.class).value().equals(modId)) {
                modClass = type;
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No class annotated @Mod(\"" + modId + "\")");
        }
        // 2. construct the mod, then attach its event subscribers
        modEventBus = new EventBus();
        forgeEventBus = new EventBus();
        // Forge wraps a failing mod constructor in a ModLoadingException; here the constructor's
        // exception propagates as thrown.
        construct(modClass);
        for (Class<?> type : ClasspathScan.findAnnotated(Mod.EventBusSubscriber.class)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            boolean ours = subscriber.modid().isEmpty() || subscriber.modid().equals(modId);
            // Subscribers are kept as on a physical client; Forge checks them against the
            // distribution it is running on.
            if (ours && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modEventBus : forgeEventBus).register(type);
            }
        }
        // 3. vanilla content, then the registry events
        initialise(Blocks.class);
        initialise(Biomes.class);
        // Blocks come before items, as in Forge; only these six registries get a Register event
        // here.
        fireRegister(ForgeRegistries.BLOCKS);
        fireRegister(ForgeRegistries.ITEMS);
        fireRegister(ForgeRegistries.TILE_ENTITIES);
        fireRegister(ForgeRegistries.CONTAINERS);
        fireRegister(ForgeRegistries.RECIPE_SERIALIZERS);
        fireRegister(ForgeRegistries.FEATURES);
        // 4. setup
        modEventBus.post(new FMLCommonSetupEvent());
        modEventBus.post(new FMLClientSetupEvent());
        // 5. server data
        RecipeManager recipes = new RecipeManager();
        recipes.loadRecipes(ModResources.listJson("data", "recipes"));
        server = new MinecraftServer(recipes, new LootTableManager());
        // 6. the client joins: recipes synced through their serializers, then the client world and player
        RecipeManager clientRecipes = new RecipeManager();
        for (IRecipe<?> recipe : recipes.getRecipes()) {
            clientRecipes.addRecipe(syncRecipe(recipe));
        }
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = new ClientWorld(clientRecipes, DimensionType.OVERWORLD);
        mc.field_71439_g = new ClientPlayerEntity(mc.field_71441_e, "Player");
        // 7. JEI
        jeiRuntime = JeiRuntime.start();
    }

    private static <T extends IForgeRegistryEntry<T>> void fireRegister(IForgeRegistry<T> registry) {
        modEventBus.post(new RegistryEvent.Register<>(registry));
    }

    /** As the game's recipe packet: serializer id, recipe id and the serializer's own data, read back on the client. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static IRecipe<?> syncRecipe(IRecipe<?> recipe) {
        PacketBuffer buffer = new PacketBuffer();
        IRecipeSerializer serializer = recipe.func_199559_b();
        buffer.writeResourceLocation(serializer.getRegistryName());
        buffer.writeResourceLocation(recipe.func_199560_c());
        serializer.func_199427_a_(buffer, recipe);
        ResourceLocation serializerId = buffer.readResourceLocation();
        IRecipeSerializer<?> clientSerializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(serializerId);
        if (clientSerializer == null) {
            throw new IllegalStateException("Unknown recipe serializer " + serializerId);
        }
        return clientSerializer.func_199426_a_(buffer.readResourceLocation(), buffer);
    }

    private static void initialise(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates an instance through the no-argument constructor; what the constructor throws propagates. */
    public static <T> T construct(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException("Constructing " + type.getName() + " failed", cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + type.getName(), e);
        }
    }

    private static String readModId(URL toml) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                Matcher matcher = MOD_ID.matcher(line);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + toml, e);
        }
        throw new IllegalStateException("No modId in " + toml);
    }

    public static synchronized IEventBus getModEventBus() {
        return modEventBus;
    }

    public static synchronized MinecraftServer getServer() {
        return server;
    }

    public static synchronized JeiRuntime getJeiRuntime() {
        return jeiRuntime;
    }
}
