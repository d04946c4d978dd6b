/*
 * Registers the mod's four structures as features in the hnkinvention namespace, passing
 * NoFeatureConfig::func_214639_a to each structure's constructor. CommonEventHandler reads these
 * handles during common setup to place the structures in every biome, so they must be registered
 * before that event fires.
 */
package com.dallalin.www.hnkinvention.utility;

import com.dallalin.www.hnkinvention.structure.NetherMonitoringCenterStructure;
import com.dallalin.www.hnkinvention.structure.NetherServerCenterStructure;
import com.dallalin.www.hnkinvention.structure.NetherServerPipeStructure;
import com.dallalin.www.hnkinvention.structure.RuinOfAncientPortalStructure;

import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class FeatureRegistry {
	
	//use a deferred register to do registration for us
	public static final DeferredRegister<Feature<?>> FEATURES = new DeferredRegister<>(ForgeRegistries.FEATURES, "hnkinvention");
	
	/**
	 * This id is reused as the name of the matching structure piece type in CommonEventHandler.
	 */
	public static RegistryObject<Structure<NoFeatureConfig>> netherservercenter = FEATURES.register("nether_server_center", () -> new NetherServerCenterStructure(NoFeatureConfig::func_214639_a));
	public static RegistryObject<Structure<NoFeatureConfig>> nethermonitoringcenter = FEATURES.register("nether_monitoring_center", () -> new NetherMonitoringCenterStructure(NoFeatureConfig::func_214639_a));
	public static RegistryObject<Structure<NoFeatureConfig>> ruinofancientportal = FEATURES.register("ruin_of_ancient_portal", () -> new RuinOfAncientPortalStructure(NoFeatureConfig::func_214639_a));
	/**
	 * The id archive_server_pipe differs from the class name NetherServerPipeStructure.
	 * CommonEventHandler refers to this entry through the field archiveserverpipe.
	 */
	public static RegistryObject<Structure<NoFeatureConfig>> archiveserverpipe = FEATURES.register("archive_server_pipe", () -> new NetherServerPipeStructure(NoFeatureConfig::func_214639_a));

}
