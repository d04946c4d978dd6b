/*
 * Creates one Forge deferred register for blocks in the hnkinvention namespace and hands it a
 * supplier for each block, keeping each returned handle in a static field. The suppliers do not
 * run when the class loads. Forge calls them when it fills the block registry, and it does so only
 * once BLOCKS has been registered to the mod event bus. Other code reaches a block through its
 * handle, and get() returns the block only after that registration has run.
 */
package com.dallalin.www.hnkinvention.utility;

import com.dallalin.www.hnkinvention.block.generator.DawnCrystalBlock;
import com.dallalin.www.hnkinvention.block.generator.EndCrystalBlock;
import com.dallalin.www.hnkinvention.block.generator.GaiaCrystalBlock;
import com.dallalin.www.hnkinvention.block.generator.NetherAIServer;
import com.dallalin.www.hnkinvention.block.generator.NetherServer;
import com.dallalin.www.hnkinvention.block.generator.SoulCrystalBlock;
import com.dallalin.www.hnkinvention.block.machine.CrystalFactory;
import com.dallalin.www.hnkinvention.block.machine.DawnFarm;
import com.dallalin.www.hnkinvention.block.machine.DawnForest;
import com.dallalin.www.hnkinvention.block.machine.DawnPasture;
import com.dallalin.www.hnkinvention.block.machine.EndFarm;
import com.dallalin.www.hnkinvention.block.machine.EndStructure;
import com.dallalin.www.hnkinvention.block.machine.GaiaFarm;
import com.dallalin.www.hnkinvention.block.machine.GaiaFishery;
import com.dallalin.www.hnkinvention.block.machine.GaiaFurnace;
import com.dallalin.www.hnkinvention.block.machine.Grinder;
import com.dallalin.www.hnkinvention.block.machine.Press;
import com.dallalin.www.hnkinvention.block.nether_civil.BrokenCivilizationArchiveServer;
import com.dallalin.www.hnkinvention.block.nether_civil.BrokenControlPanel;
import com.dallalin.www.hnkinvention.block.nether_civil.BrokenNetherAIServer;
import com.dallalin.www.hnkinvention.block.nether_civil.BrokenNetherLantern;
import com.dallalin.www.hnkinvention.block.nether_civil.BrokenNetherServer;
import com.dallalin.www.hnkinvention.block.nether_civil.BrokenPortalFrame;
import com.dallalin.www.hnkinvention.block.nether_civil.NetherLantern;

import net.minecraft.block.Block;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

//this class registers all Blocks in this mod

public class BlockRegistry {
	
	//use a deferred register to do registration for us
	public static final DeferredRegister<Block> BLOCKS = new DeferredRegister<>(ForgeRegistries.BLOCKS, "hnkinvention");
	
	//List of all Blocks that will be registered to the game
	//register a new block here
	public static RegistryObject<Block> brokencivilizationarchiveserver = BLOCKS.register("broken_civilization_archive_server", () -> new BrokenCivilizationArchiveServer());
	/**
	 * Each registry name becomes "hnkinvention:" plus the string given, so this block is
	 * hnkinvention:broken_control_panel. Because names go into a ResourceLocation, they must stay
	 * lower case with no spaces, and each must be unique within this register.
	 */
	public static RegistryObject<Block> brokencontrolpanel = BLOCKS.register("broken_control_panel", () -> new BrokenControlPanel());
	public static RegistryObject<Block> brokennetheraiserver = BLOCKS.register("broken_nether_ai_server", () -> new BrokenNetherAIServer());
	/**
	 * Field names are the registry names with the underscores dropped, so broken_nether_lantern is
	 * held by brokennetherlantern. Code elsewhere reads the fields, so renaming a field and
	 * renaming a registry id are separate changes.
	 */
	public static RegistryObject<Block> brokennetherlantern = BLOCKS.register("broken_nether_lantern", () -> new BrokenNetherLantern());
	public static RegistryObject<Block> brokennetherserver = BLOCKS.register("broken_nether_server", () -> new BrokenNetherServer());
	/**
	 * The six entries above all come from the nether_civil package.
	 */
	public static RegistryObject<Block> brokenportalframe = BLOCKS.register("broken_portal_frame", () -> new BrokenPortalFrame());
	
	/**
	 * From here the blocks come from three packages. The lantern is from nether_civil, grinder
	 * through crystal_factory are from machine, and the four crystal blocks and two servers are
	 * from generator.
	 */
	public static RegistryObject<Block> netherlantern = BLOCKS.register("nether_lantern", () -> new NetherLantern());
	/**
	 * Each machine block from grinder to crystal_factory has a container type in
	 * ContainerTypeRegistry whose id is its own name plus "_container", for example grinder and
	 * grinder_container.
	 */
	public static RegistryObject<Block> grinder = BLOCKS.register("grinder", () -> new Grinder());
	public static RegistryObject<Block> press = BLOCKS.register("press", () -> new Press());
	public static RegistryObject<Block> dawnfarm = BLOCKS.register("dawn_farm", () -> new DawnFarm());
	public static RegistryObject<Block> dawnpasture = BLOCKS.register("dawn_pasture", () -> new DawnPasture());
	public static RegistryObject<Block> dawnforest = BLOCKS.register("dawn_forest", () -> new DawnForest());
	public static RegistryObject<Block> gaiafarm = BLOCKS.register("gaia_farm", () -> new GaiaFarm());
	public static RegistryObject<Block> gaiafurnace = BLOCKS.register("gaia_furnace", () -> new GaiaFurnace());
	public static RegistryObject<Block> gaiafishery = BLOCKS.register("gaia_fishery", () -> new GaiaFishery());
	public static RegistryObject<Block> endfarm = BLOCKS.register("end_farm", () -> new EndFarm());
	public static RegistryObject<Block> endstructure = BLOCKS.register("end_structure", () -> new EndStructure());
	public static RegistryObject<Block> crystalfactory = BLOCKS.register("crystal_factory", () -> new CrystalFactory());
	/**
	 * None of the four crystal blocks has a container type in ContainerTypeRegistry.
	 */
	public static RegistryObject<Block> soulcrystalblock = BLOCKS.register("soul_crystal_block", () -> new SoulCrystalBlock());
	public static RegistryObject<Block> dawncrystalblock = BLOCKS.register("dawn_crystal_block", () -> new DawnCrystalBlock());
	public static RegistryObject<Block> gaiacrystalblock = BLOCKS.register("gaia_crystal_block", () -> new GaiaCrystalBlock());
	public static RegistryObject<Block> endcrystalblock = BLOCKS.register("end_crystal_block", () -> new EndCrystalBlock());
	/**
	 * nether_server and nether_ai_server share names with the broken_ entries above. They are
	 * still separate registry entries, each built from its own class in the generator package.
	 */
	public static RegistryObject<Block> netherserver = BLOCKS.register("nether_server", () -> new NetherServer());
	public static RegistryObject<Block> netheraiserver = BLOCKS.register("nether_ai_server", () -> new NetherAIServer());
	
}
