/*
 * Drives the Gaia Furnace, Crystal Factory and Gaia Fishery through a real server world. Each test
 * places a machine beside a player and feeds it energy and items through its side-specific
 * capabilities. Some tests also open its menu through a block use. The world is then ticked, and
 * output, fuel and energy are checked against exact tick and FE counts. newWorld rebuilds world
 * and player before every test, and helpers that cover several machines call it again so each
 * machine starts in a fresh world. In every menu the machine's slots follow the player's 36, so
 * index 36 is the first machine slot and the fuel slot is the last.
 */
package com.dallalin.www.hnkinvention.furnace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dallalin.www.hnkinvention.TestGame;
import com.dallalin.www.hnkinvention.block.machine.CrystalFactory;
import com.dallalin.www.hnkinvention.block.machine.GaiaFurnace;
import com.dallalin.www.hnkinvention.container.CrystalFactoryContainer;
import com.dallalin.www.hnkinvention.container.GaiaFisheryContainer;
import com.dallalin.www.hnkinvention.container.GaiaFurnaceContainer;
import com.dallalin.www.hnkinvention.utility.BlockRegistry;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Gaia Furnace, Crystal Factory and Gaia Fishery, booted through the loader and run in a world. */
class GaiaMachinesTest {
    /**
     * Placement target for every machine; TestGame.place returns where the block really ends up,
     * so tests read positions back from the tile entity rather than using this constant.
     */
    private static final BlockPos GROUND = new BlockPos(0, 64, 0);

    private ServerWorld world;
    private ServerPlayerEntity player;

    @BeforeEach
    void newWorld() {
        world = TestGame.world();
        player = TestGame.player(world, 0.5, 65, 2.5);
    }

    /**
     * Returns the tile entity at the position TestGame.place reports, so callers never assume the
     * block landed on GROUND itself.
     */
    private TileEntity place(RegistryObject<Block> block) {
        return world.func_175625_s(TestGame.place(player, block.get(), GROUND));
    }

    /**
     * A side with no handler yields null, so a test that relies on that side fails with a
     * NullPointerException at the call instead of skipping silently.
     */
    private static IItemHandler items(TileEntity te, Direction side) {
        return te.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side).orElse(null);
    }

    /**
     * Always asks the east face; every machine in these tests is charged and read through that
     * side.
     */
    private static IEnergyStorage energy(TileEntity te) {
        return te.getCapability(CapabilityEnergy.ENERGY, Direction.EAST).orElse(null);
    }

    private static ItemStack stack(RegistryObject<Item> item, int count) {
        return new ItemStack(item.get(), count);
    }

    /**
     * The count is checked first so a mismatch prints the stack; the item is compared only for a
     * non-zero expectation, so a count of 0 accepts any empty stack whatever item it reports.
     */
    private static void assertStack(RegistryObject<Item> item, int count, ItemStack actual) {
        assertEquals(count, actual.func_190916_E(), "count of " + actual);
        if (count > 0) assertSame(item.get(), actual.func_77973_b());
    }

    /** Ticks with a generator beside the machine that tops its energy up every tick. */
    private void tickPowered(TileEntity te, int ticks) {
        // Offering Integer.MAX_VALUE before each tick refills the store to capacity, so energy
        // never limits the run being measured.
        for (int i = 0; i < ticks; i++) {
            energy(te).receiveEnergy(Integer.MAX_VALUE, false);
            TestGame.tick(world, 1);
        }
    }

    /**
     * Uses the block as the player and returns the server-side menu the player then has open; the
     * cast fails the test if a different menu type opened.
     */
    private <C extends Container> C open(TileEntity te, Class<C> type) {
        assertEquals(ActionResultType.SUCCESS, TestGame.use(world, player, te.func_174877_v()));
        return type.cast(player.field_71070_bA);
    }

    /**
     * Keeps only dropped item entities, so players and other entities never affect the drop
     * counts.
     */
    private List<ItemEntity> itemEntities(World in) {
        return in.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).collect(Collectors.toList());
    }

    @Test
    void gaiaFurnaceTurnsInputIntoResultEvery600TicksOnEnergyAndGaiaCrystalFuel() {
        TileEntity furnace = place(BlockRegistry.gaiafurnace);
        // The furnace holds 20800 FE, so the 50000 offered is clipped to exactly that.
        assertEquals(20800, energy(furnace).receiveEnergy(50000, false));
        assertTrue(items(furnace, Direction.UP).insertItem(0, stack(ItemRegistry.gaiacrystal, 1), false).func_190926_b());
        assertTrue(items(furnace, Direction.NORTH).insertItem(0, stack(ItemRegistry.meatpaste, 2), false).func_190926_b());
        GaiaFurnaceContainer menu = open(furnace, GaiaFurnaceContainer.class);

        TestGame.tick(world, 1); // no fuel yet: the crystal is burnt
        // One gaia crystal becomes 1800 fuel, read through the menu's synced value, and the fuel
        // slot is left empty.
        assertEquals(1800, menu.getFuel());
        assertTrue(items(furnace, Direction.UP).getStackInSlot(0).func_190926_b());
        // The fuel-burning tick plus 599 more leaves the output empty while the block state
        // already shows 1; the next tick, the 600th of the run, produces.
        TestGame.tick(world, 599);
        assertEquals(1, (int) world.func_180495_p(furnace.func_174877_v()).func_177229_b(GaiaFurnace.GAIA_FURNACE_STATE));
        assertTrue(items(furnace, Direction.DOWN).getStackInSlot(0).func_190926_b());
        TestGame.tick(world, 1);

        assertStack(ItemRegistry.cookedmeatpaste, 1, items(furnace, Direction.DOWN).extractItem(0, 64, false));
        // Only one of the two inputs is used per result.
        assertStack(ItemRegistry.meatpaste, 1, items(furnace, Direction.NORTH).getStackInSlot(0));
        // 600 ticks are charged 30 times, once per 20 ticks: 30 × 70 = 2100 FE and 30 fuel,
        // leaving 18700 FE and 1770 fuel.
        assertEquals(20800 - 30 * 70, energy(furnace).getEnergyStored());
        assertEquals(1800 - 30, menu.getFuel());
    }

    @Test
    void crystalFactoryTurnsFourDustIntoACrystalEvery1200TicksOnCatalystFuel() {
        TileEntity factory = place(BlockRegistry.crystalfactory);
        // The factory holds 108000 FE, clipping the 200000 offered.
        assertEquals(108000, energy(factory).receiveEnergy(200000, false));
        items(factory, Direction.UP).insertItem(0, stack(ItemRegistry.crystallizationcatalyst, 1), false);
        items(factory, Direction.WEST).insertItem(0, stack(ItemRegistry.dawncrystaldust, 5), false);
        CrystalFactoryContainer menu = open(factory, CrystalFactoryContainer.class);

        TestGame.tick(world, 1);
        // The catalyst burns into 3600 fuel on the first tick.
        assertEquals(3600, menu.getFuel());
        TestGame.tick(world, 20);
        // 3000 FE is gone after the first 21 ticks, before tickPowered starts topping up.
        assertEquals(108000 - 3000, energy(factory).getEnergyStored());
        // From here the store is refilled each tick; 1 + 20 + 1179 = 1200 ticks leave the output
        // empty and the next tick produces.
        tickPowered(factory, 1179);
        assertTrue(items(factory, Direction.DOWN).getStackInSlot(0).func_190926_b());
        tickPowered(factory, 1);

        assertStack(ItemRegistry.dawncrystal, 1, items(factory, Direction.DOWN).getStackInSlot(0));
        // Four of the five dust are used, leaving one.
        assertStack(ItemRegistry.dawncrystaldust, 1, items(factory, Direction.WEST).getStackInSlot(0));
        // A 1200-tick run costs 60 fuel, one per 20 ticks.
        assertEquals(3600 - 60, menu.getFuel());
    }

    @Test
    void gaiaFisheryDropsACatchAboveItselfEvery300Ticks() {
        TileEntity fishery = place(BlockRegistry.gaiafishery);
        BlockPos pos = fishery.func_174877_v();
        // 12800 fills the fishery's store, the capacity the screen test also uses.
        energy(fishery).receiveEnergy(12800, false);
        items(fishery, Direction.UP).insertItem(0, stack(ItemRegistry.gaiacrystal, 1), false);
        player.field_71071_by.mainInventory.set(0, stack(ItemRegistry.bait, 3));
        GaiaFisheryContainer menu = open(fishery, GaiaFisheryContainer.class);
        menu.func_82846_b(player, 0); // shift-click the bait into the machine
        // The shift-click moved all three bait into slot 36, the first machine slot.
        assertStack(ItemRegistry.bait, 3, menu.getSlot(36).func_75211_c());

        // Fuel burns on the first tick, so after 300 ticks there is no catch yet and tick 301
        // drops one.
        TestGame.tick(world, 300);
        assertTrue(itemEntities(world).isEmpty());
        TestGame.tick(world, 1);

        List<ItemEntity> caught = itemEntities(world);
        assertEquals(1, caught.size());
        ItemEntity fish = caught.get(0);
        // The catch spawns exactly at the machine's x and z corner coordinates, one block above
        // it.
        assertEquals(pos.func_177958_n(), fish.func_226277_ct_());
        assertEquals(pos.func_177956_o() + 1, fish.func_226278_cu_());
        assertEquals(pos.func_177952_p(), fish.func_226281_cx_());
        assertTrue(Arrays.asList(ItemRegistry.ironcluster.get(), ItemRegistry.goldcluster.get(), ItemRegistry.gaiacrystal.get())
                .contains(fish.getItem().func_77973_b()), fish.getItem().toString());
        // Each catch uses one bait.
        assertStack(ItemRegistry.bait, 2, menu.getSlot(36).func_75211_c());
        // 15 charges (one per 20 ticks over 300) of 35 FE = 525 FE, plus 15 of the 1800 fuel.
        assertEquals(12800 - 15 * 35, menu.getEnergy());
        assertEquals(1800 - 15, menu.getFuel());
    }

    @Test
    void eachMachineOpensItsScreenSavesLoadsAndDropsItsContentsWhenReplaced() {
        opensSavesLoadsAndDrops(BlockRegistry.gaiafurnace, ItemRegistry.meatpaste, ItemRegistry.gaiacrystal, 3);
        opensSavesLoadsAndDrops(BlockRegistry.crystalfactory, ItemRegistry.dawncrystaldust, ItemRegistry.crystallizationcatalyst, 3);
        opensSavesLoadsAndDrops(BlockRegistry.gaiafishery, ItemRegistry.bait, ItemRegistry.gaiacrystal, 2);
    }

    /**
     * machineSlots is the count of the machine's own slots after the player's 36; the fuel slot is
     * the last of them.
     */
    private void opensSavesLoadsAndDrops(RegistryObject<Block> block, RegistryObject<Item> input, RegistryObject<Item> fuel, int machineSlots) {
        // A fresh world per machine keeps drops and players from the previous machine out of the
        // counts.
        newWorld();
        TileEntity te = place(block);
        energy(te).receiveEnergy(5000, false);
        Container server = open(te, Container.class);
        // The client player's open menu must be the very menu the open screen holds, which shows
        // the server's open reached the client.
        Container client = Minecraft.func_71410_x().field_71439_g.field_71070_bA;
        assertSame(client, ((ContainerScreen<?>) Minecraft.func_71410_x().currentScreen).func_212873_a_());
        // 36 player slots plus the machine's, and the client's copy has as many.
        assertEquals(36 + machineSlots, server.field_75151_b.size());
        assertEquals(server.field_75151_b.size(), client.field_75151_b.size());

        // shift-clicks: each stack goes to the zone that takes it
        player.field_71071_by.mainInventory.set(0, stack(input, 4));
        player.field_71071_by.mainInventory.set(1, stack(fuel, 2));
        // Shift-clicking player slots 0 and 1 sends the input to the first machine slot and the
        // fuel to the last.
        server.func_82846_b(player, 0);
        server.func_82846_b(player, 1);
        assertStack(input, 4, server.getSlot(36).func_75211_c());
        assertStack(fuel, 2, server.getSlot(36 + machineSlots - 1).func_75211_c());
        TestGame.tick(world, 3); // one fuel item is burnt, the run starts

        // The saved tag is loaded into a fresh block in a new world; saving that block again must
        // give an equal tag, so load and save round-trip without change.
        CompoundNBT saved = te.func_189515_b(new CompoundNBT());
        newWorld();
        TileEntity loaded = place(block);
        loaded.func_145839_a(saved);
        assertEquals(saved, loaded.func_189515_b(new CompoundNBT()));
        // Energy is compared through the capability too, not only inside the tag.
        assertEquals(energy(te).getEnergyStored(), energy(loaded).getEnergyStored());

        // Handlers are taken before the block is replaced; all six must be invalidated afterwards.
        List<LazyOptional<?>> held = TestGame.handlers(loaded);
        world.func_180501_a(loaded.func_174877_v(), Blocks.field_150350_a.func_176223_P(), 3);
        assertTrue(world.func_175625_s(loaded.func_174877_v()) == null);
        assertEquals(6, held.size());
        assertTrue(held.stream().noneMatch(LazyOptional::isPresent));
        // Exactly two drops in slot order: the four inputs, then the single fuel item left after
        // one was burnt.
        List<ItemEntity> drops = itemEntities(world);
        assertEquals(2, drops.size(), block.getId().toString());
        assertStack(input, 4, drops.get(0).getItem());
        assertStack(fuel, 1, drops.get(1).getItem());
    }

    @Test
    void automationPutsOnlyWhatEachSlotTakesAndTakesOnlyFromTheOutput() {
        refusesWrongItems(place(BlockRegistry.gaiafurnace), ItemRegistry.meatpaste, ItemRegistry.gaiacrystal);
        newWorld();
        refusesWrongItems(place(BlockRegistry.crystalfactory), ItemRegistry.dawncrystaldust, ItemRegistry.crystallizationcatalyst);
        newWorld();
        // The fishery differs from the other two: bait is refused on every face, so it only enters
        // through the menu, while crystal fuel goes in from below.
        TileEntity fishery = place(BlockRegistry.gaiafishery);
        for (Direction side : Direction.values()) {
            // Each of the six faces hands the bait back untouched.
            assertStack(ItemRegistry.bait, 1, items(fishery, side).insertItem(0, stack(ItemRegistry.bait, 1), false));
        }
        assertTrue(items(fishery, Direction.DOWN).insertItem(0, stack(ItemRegistry.gaiacrystal, 1), false).func_190926_b());
        // Nothing can be pulled out; extraction gives an empty stack.
        assertTrue(items(fishery, Direction.NORTH).extractItem(0, 1, false).func_190926_b());
        // The store gives no energy out to callers.
        assertEquals(0, energy(fishery).extractEnergy(100, false));
    }

    /**
     * For furnace and factory: the top takes only fuel, a side only input, the bottom nothing;
     * neither top nor side gives items back, and the machine gives no energy out.
     */
    private static void refusesWrongItems(TileEntity te, RegistryObject<Item> input, RegistryObject<Item> fuel) {
        IItemHandler top = items(te, Direction.UP), side = items(te, Direction.SOUTH), bottom = items(te, Direction.DOWN);
        assertStack(input, 1, top.insertItem(0, stack(input, 1), false));
        assertStack(fuel, 1, side.insertItem(0, stack(fuel, 1), false));
        // An unrelated item is refused on the side too.
        assertStack(ItemRegistry.goldplate, 1, side.insertItem(0, stack(ItemRegistry.goldplate, 1), false));
        assertStack(input, 1, bottom.insertItem(0, stack(input, 1), false));
        assertStack(input, 60, side.insertItem(0, stack(input, 124), false)); // one stack of 64 fits
        assertTrue(top.insertItem(0, stack(fuel, 1), false).func_190926_b());
        assertTrue(side.extractItem(0, 1, false).func_190926_b());
        assertTrue(top.extractItem(0, 1, false).func_190926_b());
        // The side slot still holds the 64 inserted, since extraction removed none.
        assertStack(input, 64, side.getStackInSlot(0));
        assertEquals(0, energy(te).extractEnergy(100, false));
    }

    @Test
    void processingWaitsUntilTheInputHoldsTheRecipeCount() {
        TileEntity factory = place(BlockRegistry.crystalfactory);
        items(factory, Direction.UP).insertItem(0, stack(ItemRegistry.crystallizationcatalyst, 1), false);
        IItemHandler input = items(factory, Direction.SOUTH);
        // Three dust, one short of the four a crystal needs.
        input.insertItem(0, stack(ItemRegistry.dawncrystaldust, 3), false);
        CrystalFactoryContainer menu = open(factory, CrystalFactoryContainer.class);
        // 1300 ticks with power and fuel present, longer than a full 1200-tick run.
        tickPowered(factory, 1300);
        assertTrue(items(factory, Direction.DOWN).getStackInSlot(0).func_190926_b());
        assertStack(ItemRegistry.dawncrystaldust, 3, input.getStackInSlot(0));
        // Block state stays 0, so the machine never starts.
        assertEquals(0, (int) world.func_180495_p(factory.func_174877_v()).func_177229_b(CrystalFactory.CRYSTAL_FACTORY_STATE));
        // The catalyst was still burnt into a full 3600 fuel.
        assertEquals(3600, menu.getFuel()); // nothing charged
    }

    @Test
    void gaiaFurnaceStartsOverWhenEnergyRunsOutMidRun() {
        TileEntity furnace = place(BlockRegistry.gaiafurnace);
        energy(furnace).receiveEnergy(10 * 70, false); // 10 charges: 200 ticks of work
        items(furnace, Direction.UP).insertItem(0, stack(ItemRegistry.gaiacrystal, 1), false);
        items(furnace, Direction.EAST).insertItem(0, stack(ItemRegistry.meatpaste, 1), false);
        // One tick burns fuel; then the 10 charges run out at 200 ticks, well before the 600 a run
        // needs.
        TestGame.tick(world, 1 + 300);
        assertEquals(0, energy(furnace).getEnergyStored());

        // Refilled to capacity, the furnace still needs 600 ticks, so the 200 ticks done before
        // are not kept.
        energy(furnace).receiveEnergy(20800, false);
        TestGame.tick(world, 599);
        assertTrue(items(furnace, Direction.DOWN).getStackInSlot(0).func_190926_b());
        TestGame.tick(world, 1);
        assertStack(ItemRegistry.cookedmeatpaste, 1, items(furnace, Direction.DOWN).getStackInSlot(0));
    }

    @Test
    void gaiaFisheryRollsTheLootTableOfItsInput() {
        catchesComeFrom(ItemRegistry.evasblessing, ItemRegistry.goldcluster, ItemRegistry.gaiacrystal, ItemRegistry.goldplate, ItemRegistry.crystalseed);
        catchesComeFrom(ItemRegistry.runeofthedeep, ItemRegistry.gaiacrystal, ItemRegistry.compressedironplate, ItemRegistry.compressedgoldplate, ItemRegistry.evasblessing);
    }

    @SafeVarargs
    private final void catchesComeFrom(RegistryObject<Item> input, RegistryObject<Item>... table) {
        newWorld();
        // Seeding the world's random with 5 makes the rolls repeat from run to run.
        world.rand.setSeed(5);
        TileEntity fishery = place(BlockRegistry.gaiafishery);
        // Fuel goes in from the north face here.
        items(fishery, Direction.NORTH).insertItem(0, stack(ItemRegistry.gaiacrystal, 1), false);
        // Eight of the input are put straight into slot 36 through the menu.
        open(fishery, GaiaFisheryContainer.class).getSlot(36).func_75215_d(stack(input, 8));
        // One tick burns fuel, then eight 300-tick cycles use all eight inputs, one catch each;
        // 1800 fuel covers the 8 × 15 charges.
        tickPowered(fishery, 1 + 8 * 300);

        // Every caught item must come from this input's table; not every entry has to appear.
        Set<Item> allowed = Arrays.stream(table).map(RegistryObject::get).collect(Collectors.toSet());
        Set<Item> caught = new HashSet<>();
        itemEntities(world).forEach(e -> caught.add(e.getItem().func_77973_b()));
        assertEquals(8, itemEntities(world).size());
        assertTrue(allowed.containsAll(caught), input.getId() + " caught " + caught);
    }
}
