/*
 * During common setup, registers four structure piece types and keeps each handle in a static
 * field. It then adds each of the four structures from FeatureRegistry to every biome in the Forge
 * biome registry. Both steps happen inside one onCommonSetup call, so the fields stay null until
 * that event fires. The structures are read through FeatureRegistry's handles, so their features
 * must already be registered. Forge fills its registries before it fires common setup.
 */
package com.dallalin.www.hnkinvention.utility;

import com.dallalin.www.hnkinvention.structure.piece.NetherMonitoringCenterPiece;
import com.dallalin.www.hnkinvention.structure.piece.NetherPortalRuinPiece;
import com.dallalin.www.hnkinvention.structure.piece.NetherServerCenterPiece;
import com.dallalin.www.hnkinvention.structure.piece.NetherServerPipePiece;

import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.feature.structure.IStructurePieceType;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraft.world.gen.placement.IPlacementConfig;
import net.minecraft.world.gen.placement.Placement;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(bus=Mod.EventBusSubscriber.Bus.MOD)
public class CommonEventHandler {
	
	/**
	 * These four fields are null until onCommonSetup assigns them. Each is registered under the
	 * same name as its structure's id in FeatureRegistry, for example nether_server_center.
	 */
	public static IStructurePieceType netherServerCenterStructurePieceType;
	public static IStructurePieceType netherMonitoringCenterStructurePieceType;
	public static IStructurePieceType netherPortalRuinStructurePieceType;
	public static IStructurePieceType netherServerPipeStructurePieceType;
	
	//this method will get called when minecraft is setting up
	@SubscribeEvent
	public static void onCommonSetup(FMLCommonSetupEvent event) {
		
		//register a structure piece type
		netherServerCenterStructurePieceType = Registry.func_218325_a(Registry.field_218362_C, "nether_server_center", (templateManager, nbt) -> new NetherServerCenterPiece(templateManager, nbt));
		//register a structure piece type
		netherMonitoringCenterStructurePieceType = Registry.func_218325_a(Registry.field_218362_C, "nether_monitoring_center", (templateManager, nbt) -> new NetherMonitoringCenterPiece(templateManager, nbt));
		//register a structure piece type
		netherPortalRuinStructurePieceType = Registry.func_218325_a(Registry.field_218362_C, "ruin_of_ancient_portal", (templateManager, nbt) -> new NetherPortalRuinPiece(templateManager, nbt));
		//register a structure piece type
		netherServerPipeStructurePieceType = Registry.func_218325_a(Registry.field_218362_C, "archive_server_pipe", (templateManager, nbt) -> new NetherServerPipePiece(templateManager, nbt));


		//add the structures to every biome
		for(Biome biome : ForgeRegistries.BIOMES) {
			//nether server center
			biome.func_226711_a_(((Structure) FeatureRegistry.netherservercenter.get()).func_225566_b_(IFeatureConfig.field_202429_e));
			// The structure is passed to the biome twice. The call above passes it with the config
			// field alone. This call passes the same configured structure again in the
			// SURFACE_STRUCTURES stage, wrapped with a placement.
			biome.func_203611_a(GenerationStage.Decoration.SURFACE_STRUCTURES, ((Structure) FeatureRegistry.netherservercenter.get()).func_225566_b_(IFeatureConfig.field_202429_e).func_227228_a_(Placement.field_215022_h.func_227446_a_(IPlacementConfig.field_202468_e)));
			
			//nether monitoring center
			biome.func_226711_a_(((Structure) FeatureRegistry.nethermonitoringcenter.get()).func_225566_b_(IFeatureConfig.field_202429_e));
			// This is the same pair of calls as for the server center, with the same config and
			// placement.
			biome.func_203611_a(GenerationStage.Decoration.SURFACE_STRUCTURES, ((Structure) FeatureRegistry.nethermonitoringcenter.get()).func_225566_b_(IFeatureConfig.field_202429_e).func_227228_a_(Placement.field_215022_h.func_227446_a_(IPlacementConfig.field_202468_e)));
			
			//ruin of ancient portal
			biome.func_226711_a_(((Structure) FeatureRegistry.ruinofancientportal.get()).func_225566_b_(IFeatureConfig.field_202429_e));
			// The id ruin_of_ancient_portal is shared by the feature handle and by the piece type
			// registered above.
			biome.func_203611_a(GenerationStage.Decoration.SURFACE_STRUCTURES, ((Structure) FeatureRegistry.ruinofancientportal.get()).func_225566_b_(IFeatureConfig.field_202429_e).func_227228_a_(Placement.field_215022_h.func_227446_a_(IPlacementConfig.field_202468_e)));
		
			//nether server pipe
			biome.func_226711_a_(((Structure) FeatureRegistry.archiveserverpipe.get()).func_225566_b_(IFeatureConfig.field_202429_e));
			// The loop body runs once per biome, so adding a fifth structure means adding another
			// pair of calls here.
			biome.func_203611_a(GenerationStage.Decoration.SURFACE_STRUCTURES, ((Structure) FeatureRegistry.archiveserverpipe.get()).func_225566_b_(IFeatureConfig.field_202429_e).func_227228_a_(Placement.field_215022_h.func_227446_a_(IPlacementConfig.field_202468_e)));
		
		}	
	}
}
