/*
 * Registers seventeen tile entity types with Forge, each tied to a single block taken from
 * BlockRegistry. All entries share one deferred register in the "hnkinvention" namespace. Each
 * entry holds only a supplier, so nothing is built until Forge fires the tile entity registry
 * event after that register is put on the mod event bus. Each supplier calls get() on a block's
 * RegistryObject, so the blocks must already be registered when the suppliers run. Forge's
 * ordering of blocks before tile entities provides this.
 */
package com.dallalin.www.hnkinvention.utility;

import com.dallalin.www.hnkinvention.tileentity.CrystalFactoryTileEntity;
import com.dallalin.www.hnkinvention.tileentity.DawnCrystalBlockTileEntity;
import com.dallalin.www.hnkinvention.tileentity.DawnFarmTileEntity;
import com.dallalin.www.hnkinvention.tileentity.DawnForestTileEntity;
import com.dallalin.www.hnkinvention.tileentity.DawnPastureTileEntity;
import com.dallalin.www.hnkinvention.tileentity.EndCrystalBlockTileEntity;
import com.dallalin.www.hnkinvention.tileentity.EndFarmTileEntity;
import com.dallalin.www.hnkinvention.tileentity.EndStructureTileEntity;
import com.dallalin.www.hnkinvention.tileentity.GaiaCrystalBlockTileEntity;
import com.dallalin.www.hnkinvention.tileentity.GaiaFarmTileEntity;
import com.dallalin.www.hnkinvention.tileentity.GaiaFisheryTileEntity;
import com.dallalin.www.hnkinvention.tileentity.GaiaFurnaceTileEntity;
import com.dallalin.www.hnkinvention.tileentity.GrinderTileEntity;
import com.dallalin.www.hnkinvention.tileentity.NetherAIServerTileEntity;
import com.dallalin.www.hnkinvention.tileentity.NetherServerTileEntity;
import com.dallalin.www.hnkinvention.tileentity.PressTileEntity;
import com.dallalin.www.hnkinvention.tileentity.SoulCrystalBlockTileEntity;

import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class TileEntityTypeRegistry {

/**
 * Referencing this field to attach it to the event bus loads the class. Loading the class runs
 * every register call below in textual order, so all seventeen entries are queued before Forge
 * fires its events.
 */
public static final DeferredRegister<TileEntityType<?>> TILE_ENTITY_TYPE_DEFERRED_REGISTER = new DeferredRegister<TileEntityType<?>>(ForgeRegistries.TILE_ENTITIES, "hnkinvention");

    /**
     * The builder receives the GrinderTileEntity constructor reference and the block from
     * BlockRegistry.grinder, and the chain then finishes with a call given null. The registry name
     * grinder_tileentity becomes the id hnkinvention:grinder_tileentity.
     */
    public static RegistryObject<TileEntityType<GrinderTileEntity>> grindertileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("grinder_tileentity",
            () -> TileEntityType.Builder.func_223042_a(GrinderTileEntity::new, BlockRegistry.grinder.get()).func_206865_a(null));

    /**
     * The block lookup runs only inside the supplier, so BlockRegistry.press is read during
     * registration rather than when this class loads. Moving the get() call outside the lambda
     * would read the block before it exists.
     */
    public static RegistryObject<TileEntityType<PressTileEntity>> presstileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("press_tileentity",
            () -> TileEntityType.Builder.func_223042_a(PressTileEntity::new, BlockRegistry.press.get()).func_206865_a(null));

    public static RegistryObject<TileEntityType<DawnFarmTileEntity>> dawnfarmtileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("dawn_farm_tileentity",
            () -> TileEntityType.Builder.func_223042_a(DawnFarmTileEntity::new, BlockRegistry.dawnfarm.get()).func_206865_a(null));

    public static RegistryObject<TileEntityType<DawnPastureTileEntity>> dawnpasturetileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("dawn_pasture_tileentity",
            () -> TileEntityType.Builder.func_223042_a(DawnPastureTileEntity::new, BlockRegistry.dawnpasture.get()).func_206865_a(null));

    public static RegistryObject<TileEntityType<DawnForestTileEntity>> dawnforesttileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("dawn_forest_tileentity",
            () -> TileEntityType.Builder.func_223042_a(DawnForestTileEntity::new, BlockRegistry.dawnforest.get()).func_206865_a(null));

    public static RegistryObject<TileEntityType<GaiaFarmTileEntity>> gaiafarmtileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("gaia_farm_tileentity",
            () -> TileEntityType.Builder.func_223042_a(GaiaFarmTileEntity::new, BlockRegistry.gaiafarm.get()).func_206865_a(null));

    public static RegistryObject<TileEntityType<GaiaFurnaceTileEntity>> gaiafurnacetileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("gaia_furnace_tileentity",
            () -> TileEntityType.Builder.func_223042_a(GaiaFurnaceTileEntity::new, BlockRegistry.gaiafurnace.get()).func_206865_a(null));

    /**
     * The gaia fishery has a tile entity type here but no entry in RecipeRegistry, unlike the farm
     * and furnace entries around it.
     */
    public static RegistryObject<TileEntityType<GaiaFisheryTileEntity>> gaiafisherytileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("gaia_fishery_tileentity",
            () -> TileEntityType.Builder.func_223042_a(GaiaFisheryTileEntity::new, BlockRegistry.gaiafishery.get()).func_206865_a(null));

    public static RegistryObject<TileEntityType<EndFarmTileEntity>> endfarmtileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("end_farm_tileentity",
            () -> TileEntityType.Builder.func_223042_a(EndFarmTileEntity::new, BlockRegistry.endfarm.get()).func_206865_a(null));

    public static RegistryObject<TileEntityType<EndStructureTileEntity>> endstructuretileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("end_structure_tileentity",
            () -> TileEntityType.Builder.func_223042_a(EndStructureTileEntity::new, BlockRegistry.endstructure.get()).func_206865_a(null));

    public static RegistryObject<TileEntityType<CrystalFactoryTileEntity>> crystalfactorytileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("crystal_factory_tileentity",
            () -> TileEntityType.Builder.func_223042_a(CrystalFactoryTileEntity::new, BlockRegistry.crystalfactory.get()).func_206865_a(null));

    /**
     * The four crystal block types and the two server types after them also have no matching
     * recipe type in RecipeRegistry. Names must be unique within this register, and
     * DeferredRegister rejects a repeated name when it is queued.
     */
    public static RegistryObject<TileEntityType<SoulCrystalBlockTileEntity>> soulcrystalblocktileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("soul_crystal_block_tileentity",
            () -> TileEntityType.Builder.func_223042_a(SoulCrystalBlockTileEntity::new, BlockRegistry.soulcrystalblock.get()).func_206865_a(null));

    public static RegistryObject<TileEntityType<DawnCrystalBlockTileEntity>> dawncrystalblocktileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("dawn_crystal_block_tileentity",
            () -> TileEntityType.Builder.func_223042_a(DawnCrystalBlockTileEntity::new, BlockRegistry.dawncrystalblock.get()).func_206865_a(null));

    public static RegistryObject<TileEntityType<GaiaCrystalBlockTileEntity>> gaiacrystalblocktileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("gaia_crystal_block_tileentity",
            () -> TileEntityType.Builder.func_223042_a(GaiaCrystalBlockTileEntity::new, BlockRegistry.gaiacrystalblock.get()).func_206865_a(null));

    public static RegistryObject<TileEntityType<EndCrystalBlockTileEntity>> endcrystalblocktileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("end_crystal_block_tileentity",
            () -> TileEntityType.Builder.func_223042_a(EndCrystalBlockTileEntity::new, BlockRegistry.endcrystalblock.get()).func_206865_a(null));

    /**
     * Like every entry here, this type is bound to exactly one block, BlockRegistry.netherserver,
     * because only that block is passed to the builder.
     */
    public static RegistryObject<TileEntityType<NetherServerTileEntity>> netherservertileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("nether_server_tileentity",
            () -> TileEntityType.Builder.func_223042_a(NetherServerTileEntity::new, BlockRegistry.netherserver.get()).func_206865_a(null));

    /**
     * Reading netheraiservertileentity.get() is valid only after the tile entity registry event
     * has run. Before then this RegistryObject holds no type.
     */
    public static RegistryObject<TileEntityType<NetherAIServerTileEntity>> netheraiservertileentity = TILE_ENTITY_TYPE_DEFERRED_REGISTER.register("nether_ai_server_tileentity",
            () -> TileEntityType.Builder.func_223042_a(NetherAIServerTileEntity::new, BlockRegistry.netheraiserver.get()).func_206865_a(null));

}
