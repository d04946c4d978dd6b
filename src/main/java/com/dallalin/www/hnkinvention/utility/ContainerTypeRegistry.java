/*
 * Registers one container type per machine through a Forge deferred register. Each comes with a
 * factory that Forge calls on the client when the server opens that container for a player. Each
 * factory creates empty client-side zones sized like the machine's slot groups, plus a new int
 * array, and passes them with the window id and player inventory to the machine's container
 * constructor. The packet data the factory receives is never read, so the client learns the slot
 * layout only from the sizes fixed here.
 */
package com.dallalin.www.hnkinvention.utility;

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
import com.dallalin.www.hnkinvention.network.IntArray.CrystalFactoryIntArray;
import com.dallalin.www.hnkinvention.network.IntArray.DawnFarmIntArray;
import com.dallalin.www.hnkinvention.network.IntArray.DawnForestIntArray;
import com.dallalin.www.hnkinvention.network.IntArray.DawnPastureIntArray;
import com.dallalin.www.hnkinvention.network.IntArray.EndFarmIntArray;
import com.dallalin.www.hnkinvention.network.IntArray.EndStructureIntArray;
import com.dallalin.www.hnkinvention.network.IntArray.GaiaFarmIntArray;
import com.dallalin.www.hnkinvention.network.IntArray.GaiaFisheryIntArray;
import com.dallalin.www.hnkinvention.network.IntArray.GaiaFurnaceIntArray;
import com.dallalin.www.hnkinvention.network.IntArray.GrinderIntArray;
import com.dallalin.www.hnkinvention.network.IntArray.PressIntArray;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.CrystalFactoryZone;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.DawnFarmZone;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.DawnForestZone;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.DawnPastureZone;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.EndFarmZone;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.EndStructureZone;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.GaiaFarmZone;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.GaiaFisheryZone;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.GaiaFurnaceZone;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.GrinderZone;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.PressZone;

import net.minecraft.inventory.container.ContainerType;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

//this class registers all Containers in this mod
public class ContainerTypeRegistry {

	//use a deferred register to do registration for us
	public static final DeferredRegister<ContainerType<?>> CONTAINERS = new DeferredRegister<>(ForgeRegistries.CONTAINERS, "hnkinvention");

	
	/**
	 * The grinder has one input slot and two output slots, three machine slots in all. These sizes
	 * must match the zones the server side uses for the same machine, because container slots are
	 * matched by index between client and server.
	 */
	public static RegistryObject<ContainerType<GrinderContainer>> grinderContainer = CONTAINERS.register("grinder_container", () -> IForgeContainerType.create((windowId, inv, data) -> {
		GrinderZone inputZoneContents = GrinderZone.createForClientSideContainer(1);
		GrinderZone outputZoneContents = GrinderZone.createForClientSideContainer(2);
		// The int array is a new object created in this factory and is not tied to any tile entity
		// on the client.
		return new GrinderContainer(windowId, inv, inputZoneContents, outputZoneContents, new GrinderIntArray());
	}));
	
	/**
	 * The press has one input and one output and no fuel zone, so its container takes two zones.
	 */
	public static RegistryObject<ContainerType<PressContainer>> pressContainer = CONTAINERS.register("press_container", () -> IForgeContainerType.create((windowId, inv, data) -> {
		PressZone inputZoneContents = PressZone.createForClientSideContainer(1);
		// The output size is one here, while the grinder's is two, so the two factories cannot be
		// merged without changing the slot count.
		PressZone outputZoneContents = PressZone.createForClientSideContainer(1);
		return new PressContainer(windowId, inv, inputZoneContents, outputZoneContents, new PressIntArray());
	}));
	
	/**
	 * The dawn farm has four inputs, eighteen outputs and one fuel slot, twenty-three machine
	 * slots in all. Dawn pasture, dawn forest, gaia farm, end farm and end structure use the same
	 * 4/18/1 layout.
	 */
	public static RegistryObject<ContainerType<DawnFarmContainer>> dawnFarmContainer = CONTAINERS.register("dawn_farm_container", () -> IForgeContainerType.create((windowId, inv, data) -> {
		DawnFarmZone inputZoneContents = DawnFarmZone.createForClientSideContainer(4);
		DawnFarmZone outputZoneContents = DawnFarmZone.createForClientSideContainer(18);
		DawnFarmZone fuelZoneContents = DawnFarmZone.createForClientSideContainer(1);
		// Zones go to the constructor in input, output, fuel order. Swapping two would give the
		// container zones of the wrong sizes, for example an input group of eighteen.
		return new DawnFarmContainer(windowId, inv, inputZoneContents, outputZoneContents, fuelZoneContents, new DawnFarmIntArray());
	}));
	
	/**
	 * This uses the same 4/18/1 layout as the dawn farm, built from DawnPastureZone.
	 */
	public static RegistryObject<ContainerType<DawnPastureContainer>> dawnPastureContainer = CONTAINERS.register("dawn_pasture_container", () -> IForgeContainerType.create((windowId, inv, data) -> {
		DawnPastureZone inputZoneContents = DawnPastureZone.createForClientSideContainer(4);
		DawnPastureZone outputZoneContents = DawnPastureZone.createForClientSideContainer(18);
		DawnPastureZone fuelZoneContents = DawnPastureZone.createForClientSideContainer(1);
		return new DawnPastureContainer(windowId, inv, inputZoneContents, outputZoneContents, fuelZoneContents, new DawnPastureIntArray());
	}));
	
	/**
	 * This uses the same 4/18/1 layout, built from DawnForestZone.
	 */
	public static RegistryObject<ContainerType<DawnForestContainer>> dawnForestContainer = CONTAINERS.register("dawn_forest_container", () -> IForgeContainerType.create((windowId, inv, data) -> {
		DawnForestZone inputZoneContents = DawnForestZone.createForClientSideContainer(4);
		DawnForestZone outputZoneContents = DawnForestZone.createForClientSideContainer(18);
		DawnForestZone fuelZoneContents = DawnForestZone.createForClientSideContainer(1);
		return new DawnForestContainer(windowId, inv, inputZoneContents, outputZoneContents, fuelZoneContents, new DawnForestIntArray());
	}));
	
	/**
	 * This uses the same 4/18/1 layout, built from GaiaFarmZone.
	 */
	public static RegistryObject<ContainerType<GaiaFarmContainer>> gaiaFarmContainer = CONTAINERS.register("gaia_farm_container", () -> IForgeContainerType.create((windowId, inv, data) -> {
		GaiaFarmZone inputZoneContents = GaiaFarmZone.createForClientSideContainer(4);
		GaiaFarmZone outputZoneContents = GaiaFarmZone.createForClientSideContainer(18);
		GaiaFarmZone fuelZoneContents = GaiaFarmZone.createForClientSideContainer(1);
		return new GaiaFarmContainer(windowId, inv, inputZoneContents, outputZoneContents, fuelZoneContents, new GaiaFarmIntArray());
	}));
	
	/**
	 * The gaia furnace has one slot each for input, output and fuel, three machine slots in all.
	 */
	public static RegistryObject<ContainerType<GaiaFurnaceContainer>> gaiaFurnaceContainer = CONTAINERS.register("gaia_furnace_container", () -> IForgeContainerType.create((windowId, inv, data) -> {
		GaiaFurnaceZone inputZoneContents = GaiaFurnaceZone.createForClientSideContainer(1);
		GaiaFurnaceZone outputZoneContents = GaiaFurnaceZone.createForClientSideContainer(1);
		GaiaFurnaceZone fuelZoneContents = GaiaFurnaceZone.createForClientSideContainer(1);
		return new GaiaFurnaceContainer(windowId, inv, inputZoneContents, outputZoneContents, fuelZoneContents, new GaiaFurnaceIntArray());
	}));
	
	/**
	 * The gaia fishery has no output zone. Its constructor takes only input and fuel, two slots in
	 * all, so it is the one four-argument container call in this class.
	 */
	public static RegistryObject<ContainerType<GaiaFisheryContainer>> gaiaFisheryContainer = CONTAINERS.register("gaia_fishery_container", () -> IForgeContainerType.create((windowId, inv, data) -> {
		GaiaFisheryZone inputZoneContents = GaiaFisheryZone.createForClientSideContainer(1);
		GaiaFisheryZone fuelZoneContents = GaiaFisheryZone.createForClientSideContainer(1);
		return new GaiaFisheryContainer(windowId, inv, inputZoneContents, fuelZoneContents, new GaiaFisheryIntArray());
	}));
	
	/**
	 * This uses the same 4/18/1 layout, built from EndFarmZone.
	 */
	public static RegistryObject<ContainerType<EndFarmContainer>> endFarmContainer = CONTAINERS.register("end_farm_container", () -> IForgeContainerType.create((windowId, inv, data) -> {
		EndFarmZone inputZoneContents = EndFarmZone.createForClientSideContainer(4);
		EndFarmZone outputZoneContents = EndFarmZone.createForClientSideContainer(18);
		EndFarmZone fuelZoneContents = EndFarmZone.createForClientSideContainer(1);
		return new EndFarmContainer(windowId, inv, inputZoneContents, outputZoneContents, fuelZoneContents, new EndFarmIntArray());
	}));
	
	/**
	 * This uses the same 4/18/1 layout, built from EndStructureZone.
	 */
	public static RegistryObject<ContainerType<EndStructureContainer>> endStructureContainer = CONTAINERS.register("end_structure_container", () -> IForgeContainerType.create((windowId, inv, data) -> {
		EndStructureZone inputZoneContents = EndStructureZone.createForClientSideContainer(4);
		EndStructureZone outputZoneContents = EndStructureZone.createForClientSideContainer(18);
		EndStructureZone fuelZoneContents = EndStructureZone.createForClientSideContainer(1);
		return new EndStructureContainer(windowId, inv, inputZoneContents, outputZoneContents, fuelZoneContents, new EndStructureIntArray());
	}));
	
	/**
	 * The crystal factory uses single slots for input, output and fuel, like its tile entity. Its
	 * registry name must stay unique within the hnkinvention container ids.
	 */
	public static RegistryObject<ContainerType<CrystalFactoryContainer>> crystalFactoryContainer = CONTAINERS.register("crystal_factory_container", () -> IForgeContainerType.create((windowId, inv, data) -> {
		CrystalFactoryZone inputZoneContents = CrystalFactoryZone.createForClientSideContainer(1);
		CrystalFactoryZone outputZoneContents = CrystalFactoryZone.createForClientSideContainer(1);
		CrystalFactoryZone fuelZoneContents = CrystalFactoryZone.createForClientSideContainer(1);
		// The three single-slot zones give three machine slots, passed in input, output, fuel
		// order like the other fueled machines.
		return new CrystalFactoryContainer(windowId, inv, inputZoneContents, outputZoneContents, fuelZoneContents, new CrystalFactoryIntArray());
	}));
	
}
