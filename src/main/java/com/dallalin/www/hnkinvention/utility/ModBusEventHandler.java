/*
 * Runs once on the client during client setup and binds each of the mod's container types to a
 * factory that builds its screen. When one of these containers is opened, the client can then
 * create the matching GUI. Each factory receives the container instance, the player's inventory
 * and the title, and casts the container to the class its type produces.
 */
package com.dallalin.www.hnkinvention.utility;

import com.dallalin.www.hnkinvention.GUI.CrystalFactoryGUI;
import com.dallalin.www.hnkinvention.GUI.DawnFarmGUI;
import com.dallalin.www.hnkinvention.GUI.DawnForestGUI;
import com.dallalin.www.hnkinvention.GUI.DawnPastureGUI;
import com.dallalin.www.hnkinvention.GUI.EndFarmGUI;
import com.dallalin.www.hnkinvention.GUI.EndStructureGUI;
import com.dallalin.www.hnkinvention.GUI.GaiaFarmGUI;
import com.dallalin.www.hnkinvention.GUI.GaiaFisheryGUI;
import com.dallalin.www.hnkinvention.GUI.GaiaFurnaceGUI;
import com.dallalin.www.hnkinvention.GUI.GrinderGUI;
import com.dallalin.www.hnkinvention.GUI.PressGUI;
import com.dallalin.www.hnkinvention.container.CrystalFactoryContainer;
import com.dallalin.www.hnkinvention.container.DawnFarmContainer;
import com.dallalin.www.hnkinvention.container.DawnForestContainer;
import com.dallalin.www.hnkinvention.container.DawnPastureContainer;
import com.dallalin.www.hnkinvention.container.EndFarmContainer;
import com.dallalin.www.hnkinvention.container.EndStructureContainer;
import com.dallalin.www.hnkinvention.container.GaiaFarmContainer;
import com.dallalin.www.hnkinvention.container.GaiaFisheryContainer;
import com.dallalin.www.hnkinvention.container.GaiaFurnaceContainer;
import com.dallalin.www.hnkinvention.container.GrinderContainer;
import com.dallalin.www.hnkinvention.container.PressContainer;

import net.minecraft.client.gui.ScreenManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Listens on the mod bus and is loaded only on the physical client, which keeps the screen classes
 * off dedicated servers, where client classes are absent.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModBusEventHandler {

    /**
     * Each container type is read through get(). This works because client setup fires after
     * registration has filled the container type registry.
     */
    @SubscribeEvent
    public static void onClientSetupEvent(FMLClientSetupEvent event) {
        // The cast assumes the grinder type creates a GrinderContainer. Pairing a type with the
        // wrong GUI would throw ClassCastException when the screen opens, not during this setup.
        ScreenManager.func_216911_a(ContainerTypeRegistry.grinderContainer.get(), (screenContainer, inv, titleIn) -> {
            return new GrinderGUI((GrinderContainer) screenContainer, inv, titleIn);
        });
        ScreenManager.func_216911_a(ContainerTypeRegistry.pressContainer.get(), (screenContainer, inv, titleIn) -> {
            return new PressGUI((PressContainer) screenContainer, inv, titleIn);
        });
        // All eleven bindings have the same shape. A container type left out of this method has no
        // screen to show on the client.
        ScreenManager.func_216911_a(ContainerTypeRegistry.dawnFarmContainer.get(), (screenContainer, inv, titleIn) -> {
            return new DawnFarmGUI((DawnFarmContainer) screenContainer, inv, titleIn);
        });
        ScreenManager.func_216911_a(ContainerTypeRegistry.dawnForestContainer.get(), (screenContainer, inv, titleIn) -> {
            return new DawnForestGUI((DawnForestContainer) screenContainer, inv, titleIn);
        });
        ScreenManager.func_216911_a(ContainerTypeRegistry.dawnPastureContainer.get(), (screenContainer, inv, titleIn) -> {
            return new DawnPastureGUI((DawnPastureContainer) screenContainer, inv, titleIn);
        });
        // Gaia bindings follow, each cast to its own container class.
        ScreenManager.func_216911_a(ContainerTypeRegistry.gaiaFarmContainer.get(), (screenContainer, inv, titleIn) -> {
            return new GaiaFarmGUI((GaiaFarmContainer) screenContainer, inv, titleIn);
        });
        ScreenManager.func_216911_a(ContainerTypeRegistry.gaiaFisheryContainer.get(), (screenContainer, inv, titleIn) -> {
            return new GaiaFisheryGUI((GaiaFisheryContainer) screenContainer, inv, titleIn);
        });
        ScreenManager.func_216911_a(ContainerTypeRegistry.gaiaFurnaceContainer.get(), (screenContainer, inv, titleIn) -> {
            return new GaiaFurnaceGUI((GaiaFurnaceContainer) screenContainer, inv, titleIn);
        });
        ScreenManager.func_216911_a(ContainerTypeRegistry.endFarmContainer.get(), (screenContainer, inv, titleIn) -> {
            return new EndFarmGUI((EndFarmContainer) screenContainer, inv, titleIn);
        });
        ScreenManager.func_216911_a(ContainerTypeRegistry.endStructureContainer.get(), (screenContainer, inv, titleIn) -> {
            return new EndStructureGUI((EndStructureContainer) screenContainer, inv, titleIn);
        });
        // Last binding. A new machine screen needs its own line here as well as its container
        // type.
        ScreenManager.func_216911_a(ContainerTypeRegistry.crystalFactoryContainer.get(), (screenContainer, inv, titleIn) -> {
            return new CrystalFactoryGUI((CrystalFactoryContainer) screenContainer, inv, titleIn);
        });
    }
}
