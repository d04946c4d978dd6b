// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: only what the hnkinvention mod calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;

public class FMLJavaModLoadingContext {
    /**
     * There is one shared context here; Forge keeps one per mod being loaded.
     */
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private FMLJavaModLoadingContext() {
    }

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    /** The event bus of the mod the loader is constructing (or has constructed). */
    public IEventBus getModEventBus() {
        IEventBus bus = ModLoader.getModEventBus();
        if (bus == null) {
            throw new IllegalStateException("No mod is being loaded; call ModLoader.boot()");
        }
        return bus;
    }
}
