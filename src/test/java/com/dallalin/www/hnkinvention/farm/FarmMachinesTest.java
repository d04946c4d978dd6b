/*
 * Tests the six farm machines end to end. Each Rig places a machine in a fresh server world
 * through a player and opens its container, then reaches it through container slots, capability
 * handlers and its update tag. The parameterized tests run every Machine row through processing,
 * saving, loading and replacement. The single tests use one machine to check per-slot timing and
 * charges, fuel refills, output placement and the pasture's weighted roll. Timings count one tick
 * at the start for burning the first fuel item, then processTime ticks per result.
 */
package com.dallalin.www.hnkinvention.farm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dallalin.www.hnkinvention.TestGame;
import com.dallalin.www.hnkinvention.block.machine.DawnFarm;
import com.dallalin.www.hnkinvention.block.machine.DawnForest;
import com.dallalin.www.hnkinvention.block.machine.DawnPasture;
import com.dallalin.www.hnkinvention.block.machine.EndFarm;
import com.dallalin.www.hnkinvention.block.machine.EndStructure;
import com.dallalin.www.hnkinvention.block.machine.GaiaFarm;
import com.dallalin.www.hnkinvention.container.MachineContainer;
import com.dallalin.www.hnkinvention.recipe.DawnPastureRecipe;
import com.dallalin.www.hnkinvention.tileentity.DawnPastureTileEntity;
import com.dallalin.www.hnkinvention.utility.RecipeRegistry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.state.IntegerProperty;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RecipeWrapper;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/** The six farm machines, driven as a player and neighbouring blocks drive them. */
class FarmMachinesTest {

    // container slot indices: 36 player slots, then 4 inputs, 18 outputs, 1 fuel
    private static final int INPUT = 36;
    /**
     * Outputs take indices 40 to 57, so the fuel slot is OUTPUT + 18 = 58 and made() sums the 18
     * slots from here.
     */
    private static final int OUTPUT = 40;

    /** What tells the six machines apart. */
    static final class Machine {
        final String block;
        final IntegerProperty state;
        final String input;
        final String fuel;
        final List<String> results;
        /**
         * The count of each result stack, e.g. 2 seeds for dawn_forest.
         */
        final int resultCount;
        /**
         * Ticks one input slot needs for one result.
         */
        final int processTime;
        /**
         * Energy taken per charge; a running slot pays one charge per 20 ticks, so a 300 tick run
         * costs 15 charges.
         */
        final int energyPerCharge;
        final int maxEnergy;
        /**
         * Value of Fuel after one fuel item is burnt; each charge also takes 1 from it.
         */
        final int refill;

        /**
         * resultCount comes just before the varargs results, so the argument order differs from
         * the field order.
         */
        Machine(String block, IntegerProperty state, String input, String fuel, int processTime,
                int energyPerCharge, int maxEnergy, int refill, int resultCount, String... results) {
            this.block = block;
            this.state = state;
            this.input = input;
            this.fuel = fuel;
            this.processTime = processTime;
            this.energyPerCharge = energyPerCharge;
            this.maxEnergy = maxEnergy;
            this.refill = refill;
            this.resultCount = resultCount;
            this.results = Arrays.asList(results);
        }

        /**
         * The block name labels each parameterized case.
         */
        @Override
        public String toString() {
            return block;
        }
    }

    /**
     * Named because the single tests reuse them; machines() lists them with the four others.
     */
    static final Machine DAWN_FARM = new Machine("dawn_farm", DawnFarm.DAWN_FARM_STATE, "crystal_seed", "dawn_crystal",
            300, 10, 1800, 900, 1, "dawn_crystal_dust");
    static final Machine DAWN_FOREST = new Machine("dawn_forest", DawnForest.DAWN_FOREST_STATE, "dawn_crystal_dust",
            "dawn_crystal", 300, 10, 1800, 900, 2, "crystal_seed");

    static Stream<Machine> machines() {
        return Stream.of(DAWN_FARM,
                new Machine("dawn_pasture", DawnPasture.DAWN_PASTURE_STATE, "bait", "dawn_crystal",
                        300, 10, 1800, 900, 1, "meat_paste", "eva_s_blessing"),
                DAWN_FOREST,
                new Machine("gaia_farm", GaiaFarm.GAIA_FARM_STATE, "crystal_seed", "gaia_crystal",
                        300, 35, 12800, 1800, 1, "gaia_crystal_dust"),
                new Machine("end_farm", EndFarm.END_FARM_STATE, "crystal_seed", "end_crystal",
                        400, 200, 32800, 2400, 1, "strange_plate"),
                new Machine("end_structure", EndStructure.END_STRUCTURE_STATE, "strange_plate", "end_crystal",
                        600, 500, 52800, 2400, 1, "rune_of_the_deep"));
    }

    static Item item(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("hnkinvention", name));
    }

    /** A machine placed by a player standing next to it, with the player's view of it open. */
    static final class Rig {
        final Machine machine;
        /**
         * Field initializers run before the constructor body, so each Rig gets its own world and a
         * player standing two blocks south of the machine's spot.
         */
        final ServerWorld world = TestGame.world();
        final ServerPlayerEntity player = TestGame.player(world, 0.5, 65, 2.5);
        final BlockPos pos;
        final TileEntity te;
        MachineContainer container;

        Rig(Machine machine) {
            this.machine = machine;
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("hnkinvention", machine.block));
            // Placing on (0, 63, 0) puts the machine at (0, 64, 0).
            pos = TestGame.place(player, block, new BlockPos(0, 63, 0));
            te = world.func_175625_s(pos);
            // The container is opened at once, so it is set for every test.
            open();
        }

        void open() {
            TestGame.use(world, player, pos);
            // Right-clicking opens the machine's menu, which becomes the player's open container.
            container = (MachineContainer) player.field_71070_bA;
        }

        /** The player puts the stack in the first hotbar slot and shift-clicks it into the machine. */
        ItemStack shiftClick(ItemStack stack) {
            player.field_71071_by.func_70299_a(0, stack);
            // Container index 0 is the hotbar slot just filled, since the player's 36 slots come
            // first.
            container.func_82846_b(player, 0);
            // This is what stayed in the hotbar; EMPTY means the machine took all of it.
            return player.field_71071_by.func_70301_a(0);
        }

        IEnergyStorage energy() {
            // Energy is reached through the west face, while the item checks use other faces.
            return te.getCapability(CapabilityEnergy.ENERGY, Direction.WEST).orElseThrow();
        }

        IItemHandler items(Direction side) {
            return te.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side).orElseThrow();
        }

        ItemStack fuel(int count) {
            // Goes through the top face's handler, whose slot 0 is the fuel slot, and returns what
            // it refused.
            return items(Direction.UP).insertItem(0, new ItemStack(item(machine.fuel), count), false);
        }

        ItemStack slot(int index) {
            return container.getSlot(index).func_75211_c();
        }

        void put(int index, String name, int count) {
            // A count of 0 makes an empty stack, which the per-slot test uses to take an input
            // out.
            container.getSlot(index).func_75215_d(new ItemStack(item(name), count));
        }

        int made() {
            int sum = 0;
            for (int i = 0; i < 18; i++) sum += slot(OUTPUT + i).func_190916_E();
            return sum;
        }

        int state() {
            return world.func_180495_p(pos).func_177229_b(machine.state);
        }

        /** energy, fuel and progress as the machine saves them */
        int data(String key) {
            // Keys the tag lacks read as 0.
            return te.func_189517_E_().func_74762_e(key);
        }

        void tick(int ticks) {
            TestGame.tick(world, ticks);
        }
    }

    @ParameterizedTest
    @MethodSource("machines")
    void machineTurnsItsInputIntoItsResult(Machine m) {
        Rig rig = new Rig(m);
        // The client's open screen must show the same container type that the server opened.
        ContainerScreen<?> screen = (ContainerScreen<?>) Minecraft.func_71410_x().currentScreen;
        assertEquals(rig.container.getType(), screen.func_212873_a_().getType());
        assertTrue(rig.shiftClick(new ItemStack(item(m.input), 5)).func_190926_b());
        assertEquals(5, rig.slot(INPUT).func_190916_E());
        // The store starts empty and holds exactly maxEnergy, so one more unit is refused.
        assertEquals(m.maxEnergy, rig.energy().receiveEnergy(Integer.MAX_VALUE, false));
        assertEquals(0, rig.energy().receiveEnergy(1, false));
        assertTrue(rig.fuel(2).func_190926_b());
        ItemStack notFuel = new ItemStack(item(m.input));
        // The fuel slot refuses an input item.
        assertEquals(1, rig.items(Direction.UP).insertItem(0, notFuel, false).func_190916_E());

        rig.tick(1); // no fuel yet: one crystal is burnt, nothing runs
        assertEquals(1, rig.slot(OUTPUT + 18).func_190916_E());
        assertEquals(m.refill, rig.data("Fuel"));
        assertEquals(0, rig.state());

        // After processTime ticks in all, the slot has run processTime - 1 of them, so it is
        // running but has made nothing yet.
        rig.tick(m.processTime - 1);
        assertEquals(1, rig.state());
        assertTrue(rig.slot(OUTPUT).func_190926_b());
        rig.tick(1);
        // The north face's slot 0 holds the first output.
        ItemStack made = rig.items(Direction.NORTH).extractItem(0, 64, false);
        assertTrue(m.results.contains(made.func_77973_b().getRegistryName().getPath()), made.toString());
        assertEquals(m.resultCount, made.func_190916_E());
        // Making a result does not use up the input.
        assertEquals(5, rig.slot(INPUT).func_190916_E());
        // For dawn_farm, 300 / 20 = 15 charges, so energy falls to 1800 - 150 = 1650 and Fuel to
        // 900 - 15 = 885.
        int charges = m.processTime / 20;
        assertEquals(m.maxEnergy - charges * m.energyPerCharge, rig.energy().getEnergyStored());
        assertEquals(m.refill - charges, rig.data("Fuel"));
    }

    @ParameterizedTest
    @MethodSource("machines")
    void machineIsSavedAndLoadedAndDropsItsContentsWhenReplaced(Machine m) {
        Rig rig = new Rig(m);
        rig.shiftClick(new ItemStack(item(m.input), 3));
        // Shift-clicking fuel puts it in the fuel slot, not in an input.
        rig.shiftClick(new ItemStack(item(m.fuel), 4));
        assertEquals(4, rig.slot(OUTPUT + 18).func_190916_E());
        rig.energy().receiveEnergy(m.maxEnergy, false);
        // One tick burns a fuel item, leaving 3, and then processTime ticks make one result.
        rig.tick(m.processTime + 1);
        CompoundNBT saved = rig.te.func_189515_b(new CompoundNBT());

        Rig loaded = new Rig(m);
        // A machine in a fresh world reads the saved tag; its update tag must then match that tag
        // key for key.
        loaded.te.func_145839_a(saved);
        assertEquals(saved, loaded.te.func_189517_E_());

        // Handles are taken before the block is replaced, so their invalidation can be checked
        // afterwards.
        List<LazyOptional<?>> held = TestGame.handlers(loaded.te);
        // Flag 3 is BLOCK_UPDATE | SEND_TO_CLIENTS.
        loaded.world.func_180501_a(loaded.pos, Blocks.STONE.func_176223_P(), 3);
        // Energy and items on each of three faces gives six handles, and replacing the machine
        // must invalidate all of them.
        assertEquals(6, held.size());
        assertTrue(held.stream().noneMatch(LazyOptional::isPresent));
        Map<String, Integer> dropped = new HashMap<>();
        for (Entity e : loaded.world.getAllEntities()) {
            if (e instanceof ItemEntity) {
                ItemStack s = ((ItemEntity) e).getItem();
                // Counts are summed by item name, since one item may drop as several entities.
                dropped.merge(s.func_77973_b().getRegistryName().getPath(), s.func_190916_E(), Integer::sum);
            }
        }
        // The 3 inputs come back whole, and 4 fuel items minus the one burnt give 3.
        assertEquals(3, dropped.getOrDefault(m.input, 0));
        assertEquals(3, dropped.getOrDefault(m.fuel, 0));
        dropped.remove(m.input);
        dropped.remove(m.fuel);
        // What is left is the result, whichever of the machine's results was made.
        assertEquals(m.resultCount, dropped.values().stream().mapToInt(Integer::intValue).sum());
    }

    @Test
    void eachInputSlotRunsOnItsOwnAndPaysItsOwnCharges() {
        Rig rig = new Rig(DAWN_FARM);
        rig.energy().receiveEnergy(1800, false);
        rig.fuel(1);
        rig.put(INPUT, "crystal_seed", 1);
        // One tick burns the crystal, then the first slot runs 100 ticks before the second slot
        // gets its seed.
        rig.tick(101);
        rig.put(INPUT + 1, "crystal_seed", 1);
        rig.tick(200);
        // After 301 ticks in all, the first slot has finished its 300 ticks and restarted at 0,
        // while the second slot is at 200.
        assertEquals(1, rig.slot(OUTPUT).func_190916_E());
        assertEquals(0, rig.data("ProcessTimeElapsed1"));
        assertEquals(200, rig.data("ProcessTimeElapsed2"));
        // Charges are per slot: 300 / 20 = 15 for the first plus 200 / 20 = 10 for the second
        // gives 25 charges of 10 energy.
        assertEquals(1800 - 25 * 10, rig.data("MachineEnergy"));

        rig.put(INPUT, "crystal_seed", 0); // taken out: only the other slot goes on
        rig.tick(100);
        // The second slot reaches 300 and adds its result to the same stack.
        assertEquals(2, rig.slot(OUTPUT).func_190916_E());
        assertEquals(0, rig.data("ProcessTimeElapsed1"));
        // Fuel paid 15 + 15 = 30 charges, one per slot per 20 ticks.
        assertEquals(900 - 30, rig.data("Fuel"));
        assertEquals(1, rig.state());

        // an input without a recipe is not taken in; a machine slot shift-clicks back to the player
        assertEquals(1, rig.shiftClick(new ItemStack(item("gaia_crystal"))).func_190916_E());
        rig.player.field_71071_by.func_70299_a(0, ItemStack.field_190927_a);
        // Shift-clicking the second input slot moves its seed back to the emptied hotbar slot.
        rig.container.func_82846_b(rig.player, INPUT + 1);
        assertEquals("crystal_seed", rig.player.field_71071_by.func_70301_a(0).func_77973_b().getRegistryName().getPath());
        rig.tick(1);
        // With both inputs empty, the machine stops.
        assertEquals(0, rig.state());
    }

    @Test
    void fuelIsRefilledFromOneCrystalWhenSpentAndTheMachineStopsWithoutFuelOrEnergy() {
        Rig rig = new Rig(DAWN_FARM);
        // Each of the four input slots gets one seed, so four slots run together.
        for (int i = 0; i < 4; i++) rig.put(INPUT + i, "crystal_seed", 1);
        IEnergyStorage energy = rig.energy();
        energy.receiveEnergy(1800, false);
        rig.tick(40); // no fuel: nothing runs
        assertEquals(0, rig.state());
        assertEquals(1800, energy.getEnergyStored());

        rig.fuel(2);
        int fuelSlot = OUTPUT + 18;
        // four slots pay 4 fuel each second, so 900 lasts 225 seconds
        for (int t = 1; t <= 4500; t++) {
            energy.receiveEnergy(1800, false);
            rig.tick(1);
            // The slot keeps one crystal through the whole loop, so the second item is not burnt
            // while Fuel lasts.
            if (t == 1 || t == 4500) assertEquals(1, rig.slot(fuelSlot).func_190916_E(), "tick " + t);
        }
        // 896 of the 900 are spent, which is 224 rounds of four charges.
        assertEquals(4, rig.data("Fuel"));
        energy.receiveEnergy(1800, false);
        rig.tick(1);
        assertTrue(rig.slot(fuelSlot).func_190926_b());
        // Paying the next round empties Fuel, so the last crystal is burnt to refill it to 900.
        assertEquals(900, rig.data("Fuel"));
        assertEquals(1, rig.state());

        // no more energy: what is left lasts 44 seconds of four slots
        rig.tick(900);
        // The refill tick paid 40 of the 1800, leaving 1760 = 44 rounds of 40, which 880 of the
        // 900 ticks use up.
        assertEquals(0, energy.getEnergyStored());
        assertEquals(0, rig.state());
        int made = rig.made();
        rig.tick(400);
        // Without energy, nothing more is made.
        assertEquals(made, rig.made());
    }

    @Test
    void resultGoesToTheFirstOutputThatTakesAllOfItAndTheMachineWaitsWhileNoneCan() {
        Rig rig = new Rig(DAWN_FOREST); // makes 2 crystal seeds at a time
        // Only output 0 (63) and output 4 (62) have room, and only output 4 can take both seeds.
        for (int i = 0; i < 18; i++) rig.put(OUTPUT + i, "crystal_seed", i == 0 ? 63 : i == 4 ? 62 : 64);
        rig.put(INPUT, "dawn_crystal_dust", 1);
        rig.fuel(1);
        rig.energy().receiveEnergy(1800, false);
        rig.tick(301);
        assertEquals(63, rig.slot(OUTPUT).func_190916_E());
        // Output 0 could take only one of the two seeds, so it is skipped in favour of output 4.
        assertEquals(64, rig.slot(OUTPUT + 4).func_190916_E());

        rig.tick(300); // every output is full
        assertEquals(0, rig.state());
        assertEquals(0, rig.data("ProcessTimeElapsed1"));
        // Only the first run's 15 charges are paid, so a slot waiting for room neither advances
        // nor pays.
        assertEquals(1800 - 150, rig.data("MachineEnergy"));

        // With no side given, slot 0 of the handler is output 0, which holds 63.
        assertEquals(63, rig.items(null).extractItem(0, 64, false).func_190916_E());
        rig.tick(300);
        // Output 0, now emptied, takes the next two seeds.
        assertEquals(2, rig.slot(OUTPUT).func_190916_E());
        assertEquals(1, rig.state());
    }

    @Test
    void pastureRollsItsResultByWeightAlsoAfterTheRecipeIsSentToAClient() {
        ServerWorld world = TestGame.world();
        ItemStack bait = new ItemStack(item("bait"));
        // A one-slot inventory holding bait, wrapped so the recipe manager can match it.
        RecipeWrapper inv = new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, bait)));
        DawnPastureRecipe recipe = world.func_199532_z().func_215371_a(RecipeRegistry.Type.DAWN_PASTURE, inv, world).get();
        // The client world's manager holds the same recipe id as a separate object, built from
        // what the server sent.
        DawnPastureRecipe sent = (DawnPastureRecipe) Minecraft.func_71410_x().field_71441_e.func_199532_z().getRecipe(recipe.func_199560_c()).get();
        assertNotSame(recipe, sent);

        int rolls = 4000;
        int meat = 0;
        int sentMeat = 0;
        for (int i = 0; i < rolls; i++) {
            // Server-side rolls go through the tile entity's lookup, and client-side ones through
            // the sent recipe's func_77572_b.
            meat += rolled(DawnPastureTileEntity.getProcessingResultForItem(world, bait));
            sentMeat += rolled(sent.func_77572_b(inv));
        }
        // weights 3 : 1, so meat paste three times in four (7 standard deviations either side)
        assertTrue(meat > 2800 && meat < 3200, "meat paste " + meat + " of " + rolls);
        assertTrue(sentMeat > 2800 && sentMeat < 3200, "meat paste " + sentMeat + " of " + rolls);
    }

    /** 1 for meat paste, 0 for Eva's blessing, a failure for anything else */
    private static int rolled(ItemStack result) {
        String name = result.func_77973_b().getRegistryName().getPath();
        assertTrue(name.equals("meat_paste") || name.equals("eva_s_blessing"), name);
        assertEquals(1, result.func_190916_E());
        return name.equals("meat_paste") ? 1 : 0;
    }
}
