/*
 * Declares the mod's items and queues each one under the hnkinvention namespace through a single
 * Forge deferred register. A field's supplier lambda does not run when the class loads. The
 * register calls it later, during item registration, and only after that does the field's get()
 * return an item. Plain items are built from their own classes. The block items further down wrap
 * a block fetched from BlockRegistry inside the lambda, so they depend on those blocks already
 * being registered. The registry path string, not the field name, identifies the item in saved
 * worlds and when its model and language entries are looked up.
 */
package com.dallalin.www.hnkinvention.utility;

import com.dallalin.www.hnkinvention.group.ModGroup;
import com.dallalin.www.hnkinvention.item.energy.DawnCrystal;
import com.dallalin.www.hnkinvention.item.energy.DawnCrystalDust;
import com.dallalin.www.hnkinvention.item.energy.DawnCrystalPlate;
import com.dallalin.www.hnkinvention.item.energy.EndCrystal;
import com.dallalin.www.hnkinvention.item.energy.GaiaCrystal;
import com.dallalin.www.hnkinvention.item.energy.GaiaCrystalDust;
import com.dallalin.www.hnkinvention.item.energy.GaiaCrystalPlate;
import com.dallalin.www.hnkinvention.item.energy.IDCard;
import com.dallalin.www.hnkinvention.item.energy.PrismGem;
import com.dallalin.www.hnkinvention.item.energy.SoulCrystal;
import com.dallalin.www.hnkinvention.item.energy.SoulCrystalDust;
import com.dallalin.www.hnkinvention.item.energy.SoulCrystalPlate;
import com.dallalin.www.hnkinvention.item.energy.StrangePlate;
import com.dallalin.www.hnkinvention.item.food.CookedMeatPaste;
import com.dallalin.www.hnkinvention.item.food.MeatPaste;
import com.dallalin.www.hnkinvention.item.material.Bait;
import com.dallalin.www.hnkinvention.item.material.CompressedGoldPlate;
import com.dallalin.www.hnkinvention.item.material.CompressedIronPlate;
import com.dallalin.www.hnkinvention.item.material.CrystalSeed;
import com.dallalin.www.hnkinvention.item.material.CrystallizationCatalyst;
import com.dallalin.www.hnkinvention.item.material.EvasBlessing;
import com.dallalin.www.hnkinvention.item.material.GoldCluster;
import com.dallalin.www.hnkinvention.item.material.GoldPlate;
import com.dallalin.www.hnkinvention.item.material.GoldPowder;
import com.dallalin.www.hnkinvention.item.material.IronCluster;
import com.dallalin.www.hnkinvention.item.material.IronPlate;
import com.dallalin.www.hnkinvention.item.material.IronPowder;
import com.dallalin.www.hnkinvention.item.material.RuneOfTheDeep;

import net.minecraft.block.Block;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The class holds only static state. Its fields are set once, in declaration order, when the class
 * first loads.
 */
public class ItemRegistry {

    /**
     * Shared register that collects every supplier below, turning each path into
     * "hnkinvention:<path>". A path may contain only the characters a resource location allows,
     * and it must be unique here. The register has no effect until it is attached to the mod event
     * bus.
     */
    public static final DeferredRegister<Item> ITEMS = new DeferredRegister<>(ForgeRegistries.ITEMS, "hnkinvention");

    /**
     * Each register call only records the name and supplier and returns a handle at once. For
     * example, "prism_gem" becomes hnkinvention:prism_gem, and prismgem.get() has no item to
     * return until item registration has run this supplier.
     */
    public static RegistryObject<Item> prismgem = ITEMS.register("prism_gem", () -> new PrismGem());

    /**
     * Crystal types follow a crystal, dust and plate pattern, and each supplier constructs a new
     * item object of its own class.
     */
    public static RegistryObject<Item> soulcrystal = ITEMS.register("soul_crystal", () -> new SoulCrystal());
    public static RegistryObject<Item> soulcrystaldust = ITEMS.register("soul_crystal_dust", () -> new SoulCrystalDust());
    public static RegistryObject<Item> soulcrystalplate = ITEMS.register("soul_crystal_plate", () -> new SoulCrystalPlate());

    /**
     * Same three-part pattern for dawn crystals, with separate names so each form is its own
     * registry entry.
     */
    public static RegistryObject<Item> dawncrystal = ITEMS.register("dawn_crystal", () -> new DawnCrystal());
    public static RegistryObject<Item> dawncrystaldust = ITEMS.register("dawn_crystal_dust", () -> new DawnCrystalDust());
    public static RegistryObject<Item> dawncrystalplate = ITEMS.register("dawn_crystal_plate", () -> new DawnCrystalPlate());

    /**
     * Same pattern again for gaia crystals.
     */
    public static RegistryObject<Item> gaiacrystal = ITEMS.register("gaia_crystal", () -> new GaiaCrystal());
    public static RegistryObject<Item> gaiacrystaldust = ITEMS.register("gaia_crystal_dust", () -> new GaiaCrystalDust());
    public static RegistryObject<Item> gaiacrystalplate = ITEMS.register("gaia_crystal_plate", () -> new GaiaCrystalPlate());

    /**
     * The end crystal has only a base item in this register, with no dust or plate entries beside
     * it.
     */
    public static RegistryObject<Item> endcrystal = ITEMS.register("end_crystal", () -> new EndCrystal());

    public static RegistryObject<Item> strangeplate = ITEMS.register("strange_plate", () -> new StrangePlate());

    public static RegistryObject<Item> crystallizationcatalyst = ITEMS.register("crystallization_catalyst", () -> new CrystallizationCatalyst());
    public static RegistryObject<Item> crystalseed = ITEMS.register("crystal_seed", () -> new CrystalSeed());

    /**
     * The class name IDCard and the path "id_card" differ in form. Lookups and saved stacks use
     * the path.
     */
    public static RegistryObject<Item> idcard = ITEMS.register("id_card", () -> new IDCard());

    /**
     * Raw and cooked meat paste are two separate registry entries with separate paths.
     */
    public static RegistryObject<Item> meatpaste = ITEMS.register("meat_paste", () -> new MeatPaste());
    public static RegistryObject<Item> cookedmeatpaste = ITEMS.register("cooked_meat_paste", () -> new CookedMeatPaste());

    /**
     * The iron chain runs cluster, powder, plate and compressed plate, each under a distinct path.
     */
    public static RegistryObject<Item> ironcluster = ITEMS.register("iron_cluster", () -> new IronCluster());
    public static RegistryObject<Item> ironpowder = ITEMS.register("iron_powder", () -> new IronPowder());
    public static RegistryObject<Item> ironplate = ITEMS.register("iron_plate", () -> new IronPlate());
    public static RegistryObject<Item> compressedironplate = ITEMS.register("compressed_iron_plate", () -> new CompressedIronPlate());

    /**
     * The gold chain repeats the iron chain's four steps with gold paths.
     */
    public static RegistryObject<Item> goldcluster = ITEMS.register("gold_cluster", () -> new GoldCluster());
    public static RegistryObject<Item> goldpowder = ITEMS.register("gold_powder", () -> new GoldPowder());
    public static RegistryObject<Item> goldplate = ITEMS.register("gold_plate", () -> new GoldPlate());
    public static RegistryObject<Item> compressedgoldplate = ITEMS.register("compressed_gold_plate", () -> new CompressedGoldPlate());

    public static RegistryObject<Item> bait = ITEMS.register("bait", () -> new Bait());
    /**
     * The path "eva_s_blessing" is spelled differently from the field and class. Assets and saved
     * stacks are matched by this path, so changing it would orphan existing ones.
     */
    public static RegistryObject<Item> evasblessing = ITEMS.register("eva_s_blessing", () -> new EvasBlessing());

    public static RegistryObject<Item> runeofthedeep = ITEMS.register("rune_of_the_deep", () -> new RuneOfTheDeep());

    /**
     * Block items look up their block inside the lambda. Calling BlockRegistry's get() outside it,
     * at class load, would run before blocks exist and find no value. Each block item also
     * attaches ModGroup.itemGroup to its properties.
     */
    public static RegistryObject<Item> brokencivilizationarchiveserveritem = ITEMS.register("broken_civilization_archive_server", () -> new BlockItem(BlockRegistry.brokencivilizationarchiveserver.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> brokencontrolpanelitem = ITEMS.register("broken_control_panel", () -> new BlockItem(BlockRegistry.brokencontrolpanel.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> brokennetheraiserveritem = ITEMS.register("broken_nether_ai_server", () -> new BlockItem(BlockRegistry.brokennetheraiserver.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> brokennetherlanternitem = ITEMS.register("broken_nether_lantern", () -> new BlockItem(BlockRegistry.brokennetherlantern.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> brokennetherserveritem = ITEMS.register("broken_nether_server", () -> new BlockItem(BlockRegistry.brokennetherserver.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> brokenportalframeitem = ITEMS.register("broken_portal_frame", () -> new BlockItem(BlockRegistry.brokenportalframe.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));

    /**
     * Besides the broken variants above, the working lantern has its own block item.
     */
    public static RegistryObject<Item> netherlanternitem = ITEMS.register("nether_lantern", () -> new BlockItem(BlockRegistry.netherlantern.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));

    /**
     * Block items for the grinder and press blocks, built the same way.
     */
    public static RegistryObject<Item> grinderitem = ITEMS.register("grinder", () -> new BlockItem(BlockRegistry.grinder.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> pressitem = ITEMS.register("press", () -> new BlockItem(BlockRegistry.press.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));

    /**
     * Three dawn block items, each wrapping the matching BlockRegistry entry.
     */
    public static RegistryObject<Item> dawnfarmitem = ITEMS.register("dawn_farm", () -> new BlockItem(BlockRegistry.dawnfarm.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> dawnpastureitem = ITEMS.register("dawn_pasture", () -> new BlockItem(BlockRegistry.dawnpasture.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> dawnforestitem = ITEMS.register("dawn_forest", () -> new BlockItem(BlockRegistry.dawnforest.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));

    /**
     * Three gaia block items, each wrapping the matching BlockRegistry entry.
     */
    public static RegistryObject<Item> gaiafarmitem = ITEMS.register("gaia_farm", () -> new BlockItem(BlockRegistry.gaiafarm.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> gaiafurnaceitem = ITEMS.register("gaia_furnace", () -> new BlockItem(BlockRegistry.gaiafurnace.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> gaiafisheryitem = ITEMS.register("gaia_fishery", () -> new BlockItem(BlockRegistry.gaiafishery.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));

    /**
     * End block items. If a BlockRegistry field named here were renamed, compilation would break,
     * but a renamed path would silently change the item's identity.
     */
    public static RegistryObject<Item> endfarmitem = ITEMS.register("end_farm", () -> new BlockItem(BlockRegistry.endfarm.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> endstructureitem = ITEMS.register("end_structure", () -> new BlockItem(BlockRegistry.endstructure.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));

    public static RegistryObject<Item> crystalfactoryitem = ITEMS.register("crystal_factory", () -> new BlockItem(BlockRegistry.crystalfactory.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));

    /**
     * Each crystal block type gets an item so it can be held and placed. The block itself comes
     * from BlockRegistry.
     */
    public static RegistryObject<Item> soulcrystalblockitem = ITEMS.register("soul_crystal_block", () -> new BlockItem(BlockRegistry.soulcrystalblock.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> dawncrystalblockitem = ITEMS.register("dawn_crystal_block", () -> new BlockItem(BlockRegistry.dawncrystalblock.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> gaiacrystalblockitem = ITEMS.register("gaia_crystal_block", () -> new BlockItem(BlockRegistry.gaiacrystalblock.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> endcrystalblockitem = ITEMS.register("end_crystal_block", () -> new BlockItem(BlockRegistry.endcrystalblock.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));

    /**
     * Block items for the two working server blocks, matching the broken server variants
     * registered above.
     */
    public static RegistryObject<Item> netherserveritem = ITEMS.register("nether_server", () -> new BlockItem(BlockRegistry.netherserver.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));
    public static RegistryObject<Item> netheraiserveritem = ITEMS.register("nether_ai_server", () -> new BlockItem(BlockRegistry.netheraiserver.get(), new Item.Properties().func_200916_a(ModGroup.itemGroup)));

}
