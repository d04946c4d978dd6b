package com.dallalin.www.hnkinvention;

import com.dallalin.www.hnkinvention.utility.BlockRegistry;
import com.dallalin.www.hnkinvention.utility.ContainerTypeRegistry;
import com.dallalin.www.hnkinvention.utility.FeatureRegistry;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;
import com.dallalin.www.hnkinvention.utility.RecipeRegistry;
import com.dallalin.www.hnkinvention.utility.TileEntityTypeRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point, constructed by the loader. It attaches every deferred register to the
 * mod event bus, so the entries are registered when the registry events fire.
 */
@Mod("hnkinvention")
public class HnkInvention {

    /**
     * Every deferred register has to be attached here, in the constructor, before the registry
     * events fire. A register left out never gets its entries, so its RegistryObjects stay
     * unfilled.
     */
    public HnkInvention() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        BlockRegistry.BLOCKS.register(modEventBus);
        ItemRegistry.ITEMS.register(modEventBus);
        TileEntityTypeRegistry.TILE_ENTITY_TYPE_DEFERRED_REGISTER.register(modEventBus);
        ContainerTypeRegistry.CONTAINERS.register(modEventBus);
        RecipeRegistry.RECIPE_SERIALIZERS.register(modEventBus);
        FeatureRegistry.FEATURES.register(modEventBus);
    }
}
