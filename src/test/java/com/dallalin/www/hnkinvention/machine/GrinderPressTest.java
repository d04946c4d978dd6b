/*
 * Exercises the Grinder and Press in a fresh TestGame world with a player standing at (0.5, 1,
 * 3.5). Machines are placed along x at y 0, fed and drained mostly through their item and energy
 * capabilities, and advanced with TestGame.tick. Results are read back from the capabilities, the
 * block state's activation property and light value, the item entities in the world, and the tile
 * entity's saved NBT. The asserted numbers fix the rules: a run takes 200 ticks and 30 FE, one
 * cluster yields 2 powder, the press takes 2 powder per plate, and each machine stores up to 600
 * FE.
 */
package com.dallalin.www.hnkinvention.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dallalin.www.hnkinvention.GUI.GrinderGUI;
import com.dallalin.www.hnkinvention.GUI.PressGUI;
import com.dallalin.www.hnkinvention.TestGame;
import com.dallalin.www.hnkinvention.block.machine.Grinder;
import com.dallalin.www.hnkinvention.block.machine.Press;
import com.dallalin.www.hnkinvention.container.GrinderContainer;
import com.dallalin.www.hnkinvention.container.PressContainer;
import com.dallalin.www.hnkinvention.tileentity.GrinderTileEntity;
import com.dallalin.www.hnkinvention.utility.BlockRegistry;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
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
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Grinder and Press placed by a player in a booted world, fed through their capabilities and ticked. */
class GrinderPressTest {

    /**
     * Both fields are rebuilt before every test by newWorld, so no test sees another test's
     * machines or drops.
     */
    private ServerWorld world;
    private ServerPlayerEntity player;

    @BeforeEach
    void newWorld() {
        world = TestGame.world();
        // The player stands 3 blocks along z from the origin, close enough for the tests below to
        // use the machines at x 0 and 2.
        player = TestGame.player(world, 0.5, 1, 3.5);
    }

    private BlockPos place(RegistryObject<Block> block, int x) {
        // Every machine stands at y 0; callers pass x 0 and 2, leaving one block between them.
        return TestGame.place(player, block.get(), new BlockPos(x, 0, 0));
    }

    private IItemHandler items(BlockPos pos, Direction side) {
        // The handler depends on the side: UP gives the input, while other sides and null give the
        // output. orElseThrow fails the test if the capability is absent.
        return world.func_175625_s(pos).getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side).orElseThrow();
    }

    private IEnergyStorage energy(BlockPos pos, Direction side) {
        // Energy is reached from any side or from null, as the sides test shows.
        return world.func_175625_s(pos).getCapability(CapabilityEnergy.ENERGY, side).orElseThrow();
    }

    private static ItemStack stack(RegistryObject<Item> item, int count) {
        return new ItemStack(item.get(), count);
    }

    /** Item entities in the world, counted by item. */
    private Map<Item, Integer> dropped() {
        Map<Item, Integer> counts = new HashMap<>();
        for (Entity e : world.getAllEntities()) {
            // Sums stack sizes per item over all item entities, so two entities holding the same
            // item add into one entry.
            if (e instanceof ItemEntity) counts.merge(((ItemEntity) e).getItem().func_77973_b(), ((ItemEntity) e).getItem().func_190916_E(), Integer::sum);
        }
        return counts;
    }

    private static void assertStack(Supplier<Item> item, int count, ItemStack actual) {
        assertEquals(item.get(), actual.func_77973_b());
        assertEquals(count, actual.func_190916_E());
    }

    private int activation(BlockPos pos) {
        BlockState state = world.func_180495_p(pos);
        // Reads the grinder's activation property; for the press, the tests read Press.PRESS_STATE
        // directly.
        return state.func_177229_b(Grinder.GRINDER_STATE);
    }

    private int light(BlockPos pos) {
        BlockState state = world.func_180495_p(pos);
        // Returns the light value the block reports for its current state: 15 while running and 0
        // when off.
        return state.func_177230_c().func_149750_m(state);
    }

    @Test
    void grinderTurnsOneClusterIntoPowderEvery200TicksFor30Fe() {
        BlockPos pos = place(BlockRegistry.grinder, 0);
        // 600 FE fills the store; after 199 ticks, 27 FE are gone and the cluster has not yet been
        // used.
        energy(pos, Direction.NORTH).receiveEnergy(600, false);
        assertTrue(items(pos, Direction.UP).insertItem(0, stack(ItemRegistry.ironcluster, 2), false).func_190926_b());

        TestGame.tick(world, 199);
        assertEquals(2, items(pos, Direction.UP).getStackInSlot(0).func_190916_E());
        assertEquals(573, energy(pos, null).getEnergyStored());
        // State 1 and light 15 show the grinder running partway through a run.
        assertEquals(1, activation(pos));
        assertEquals(15, light(pos));

        // The 200th tick finishes the run: one cluster is consumed, 30 FE are used in all, and two
        // powder land in output slot 0.
        TestGame.tick(world, 1);
        assertEquals(1, items(pos, Direction.UP).getStackInSlot(0).func_190916_E());
        assertEquals(570, energy(pos, null).getEnergyStored());
        IItemHandler out = items(pos, Direction.DOWN);
        assertStack(ItemRegistry.ironpowder, 2, out.getStackInSlot(0));
        // The second output stays empty while the first can still take the result.
        assertTrue(out.getStackInSlot(1).func_190926_b());
        // switching on (a state change of its own block) dropped nothing
        assertTrue(dropped().isEmpty());
        // the other faces hand the output out
        assertEquals(2, items(pos, Direction.EAST).extractItem(0, 64, false).func_190916_E());
        assertTrue(out.getStackInSlot(0).func_190926_b());
    }

    @Test
    void pressUsesTheRecipeCountAndStopsWhenTheStackHoldsFewer() {
        BlockPos pos = place(BlockRegistry.press, 0);
        energy(pos, Direction.SOUTH).receiveEnergy(600, false);
        // Three powder against a two-powder recipe allow one run and leave one powder behind.
        items(pos, Direction.UP).insertItem(0, stack(ItemRegistry.ironpowder, 3), false);

        TestGame.tick(world, 200);
        assertEquals(1, items(pos, Direction.UP).getStackInSlot(0).func_190916_E());
        // West is one of the output faces and shows the plate.
        assertStack(ItemRegistry.ironplate, 1, items(pos, Direction.WEST).getStackInSlot(0));
        assertEquals(570, energy(pos, null).getEnergyStored());

        // one powder left, the recipe needs two: no progress, no energy used, switched off
        TestGame.tick(world, 400);
        // 400 more ticks change nothing: still 1 powder, 1 plate and 570 FE, with state 0 and
        // light 0.
        assertEquals(1, items(pos, Direction.UP).getStackInSlot(0).func_190916_E());
        assertEquals(1, items(pos, Direction.WEST).getStackInSlot(0).func_190916_E());
        assertEquals(570, energy(pos, null).getEnergyStored());
        assertEquals(0, (int) world.func_180495_p(pos).func_177229_b(Press.PRESS_STATE));
        assertEquals(0, light(pos));
    }

    @Test
    void grinderFillsTheSecondOutputOnlyOnceTheFirstIsFull() {
        BlockPos pos = place(BlockRegistry.grinder, 0);
        // 33 clusters give 33 runs of 2 powder each; 32 runs fill slot 0 to 64, and the 33rd run
        // goes to slot 1.
        items(pos, Direction.UP).insertItem(0, stack(ItemRegistry.ironcluster, 33), false);
        for (int i = 0; i < 33; i++) {
            // Tops the store back up before each run; 600 FE is the cap and one run uses 30.
            energy(pos, Direction.UP).receiveEnergy(600, false);
            TestGame.tick(world, 200);
        }
        IItemHandler out = items(pos, Direction.NORTH);
        assertEquals(64, out.getStackInSlot(0).func_190916_E());
        assertStack(ItemRegistry.ironpowder, 2, out.getStackInSlot(1));
        assertTrue(items(pos, Direction.UP).getStackInSlot(0).func_190926_b());
    }

    @Test
    void nothingAdvancesWithoutEnergyOrRecipe() {
        // no energy
        BlockPos pos = place(BlockRegistry.grinder, 0);
        items(pos, Direction.UP).insertItem(0, stack(ItemRegistry.ironcluster, 1), false);
        // A single tick without energy already leaves the grinder off.
        TestGame.tick(world, 1);
        assertEquals(0, activation(pos));
        TestGame.tick(world, 400);
        assertEquals(1, items(pos, Direction.UP).getStackInSlot(0).func_190916_E());
        assertTrue(items(pos, Direction.DOWN).getStackInSlot(0).func_190926_b());
        assertEquals(0, activation(pos));

        // no recipe: the save with a dawn crystal in place of the cluster, and full energy
        TileEntity grinder = world.func_175625_s(pos);
        // The top face would refuse a dawn crystal, so the test writes one over the first Items
        // entry of the saved input and reloads the tile from that tag.
        CompoundNBT tag = grinder.func_189515_b(new CompoundNBT());
        stack(ItemRegistry.dawncrystal, 1).func_77955_b(tag.func_74775_l("inputSlot").func_150295_c("Items", 10).func_150305_b(0));
        // Full energy is set through the same tag, so only the missing recipe can hold the machine
        // still.
        tag.func_74768_a("MachineEnergy", 600);
        grinder.func_145839_a(tag);
        TestGame.tick(world, 400);
        assertEquals(ItemRegistry.dawncrystal.get(), items(pos, Direction.UP).getStackInSlot(0).func_77973_b());
        assertTrue(items(pos, Direction.DOWN).getStackInSlot(0).func_190926_b());
        // Energy stays at 600 because no run starts without a recipe.
        assertEquals(600, energy(pos, null).getEnergyStored());
        assertEquals(0, activation(pos));
    }

    @Test
    void topTakesRecipeInputsOtherSidesOnlyGiveAndEnergyComesFromAnySide() {
        BlockPos grinder = place(BlockRegistry.grinder, 0);
        BlockPos press = place(BlockRegistry.press, 2);

        // top: each machine's own recipe inputs, nothing else, and nothing comes back out
        IItemHandler top = items(grinder, Direction.UP);
        // The top refuses items that are not inputs of this machine and returns them whole as the
        // remainder, here the dawn crystal and, on the grinder, iron powder.
        assertEquals(1, top.insertItem(0, stack(ItemRegistry.dawncrystal, 1), false).func_190916_E());
        assertEquals(1, top.insertItem(0, stack(ItemRegistry.ironpowder, 1), false).func_190916_E());
        assertTrue(top.insertItem(0, stack(ItemRegistry.ironcluster, 4), false).func_190926_b());
        // Nothing can be taken back out through the top, so the four clusters stay.
        assertTrue(top.extractItem(0, 4, false).func_190926_b());
        assertEquals(4, top.getStackInSlot(0).func_190916_E());
        // The press top refuses clusters and takes powder, its own input.
        assertEquals(1, items(press, Direction.UP).insertItem(0, stack(ItemRegistry.ironcluster, 1), false).func_190916_E());
        assertTrue(items(press, Direction.UP).insertItem(0, stack(ItemRegistry.ironpowder, 1), false).func_190926_b());

        // every other side (and no side) is the output, which takes nothing in
        for (Direction side : new Direction[] {Direction.DOWN, Direction.NORTH, Direction.EAST, null}) {
            // Down, north, east and no side all give the output handler: two slots on the grinder
            // and one on the press, and both refuse every insert.
            IItemHandler grinderOut = items(grinder, side);
            assertEquals(2, grinderOut.getSlots());
            assertEquals(4, grinderOut.insertItem(0, stack(ItemRegistry.ironcluster, 4), false).func_190916_E());
            assertEquals(1, items(press, side).getSlots());
            assertEquals(1, items(press, side).insertItem(0, stack(ItemRegistry.ironpowder, 1), false).func_190916_E());
        }
        assertTrue(items(grinder, Direction.DOWN).getStackInSlot(0).func_190926_b());

        // energy on any side, up to 600
        for (BlockPos pos : new BlockPos[] {grinder, press}) {
            // 500 FE fits, then only 100 of the next 500 as the store reaches 600, then nothing
            // more; extracting gives nothing back.
            assertEquals(500, energy(pos, Direction.WEST).receiveEnergy(500, false));
            assertEquals(100, energy(pos, Direction.DOWN).receiveEnergy(500, false));
            assertEquals(0, energy(pos, Direction.UP).receiveEnergy(1, false));
            assertEquals(0, energy(pos, null).extractEnergy(100, false));
            assertEquals(600, energy(pos, Direction.SOUTH).getEnergyStored());
        }
    }

    @Test
    void usingTheBlockOpensItsContainerWithMachineSlotsFrom36() {
        BlockPos grinder = place(BlockRegistry.grinder, 0);
        BlockPos press = place(BlockRegistry.press, 2);
        Minecraft mc = Minecraft.func_71410_x();

        // Using the press opens a PressContainer with 38 slots: the 36 player slots plus its input
        // and output.
        assertEquals(ActionResultType.SUCCESS, TestGame.use(world, player, press));
        assertTrue(player.field_71070_bA instanceof PressContainer);
        assertEquals(38, player.field_71070_bA.field_75151_b.size());
        assertTrue(mc.currentScreen instanceof PressGUI);

        assertEquals(ActionResultType.SUCCESS, TestGame.use(world, player, grinder));
        Container menu = player.field_71070_bA;
        assertTrue(menu instanceof GrinderContainer);
        // The grinder adds one input and two outputs to the 36 player slots, and the client's open
        // container has the same count.
        assertEquals(39, menu.field_75151_b.size());
        assertTrue(mc.currentScreen instanceof GrinderGUI);
        assertEquals(39, mc.field_71439_g.field_71070_bA.field_75151_b.size());

        // shift-click: a recipe input goes from the player into the machine's input (slot 36) and back
        player.field_71071_by.mainInventory.set(9, stack(ItemRegistry.ironcluster, 10));
        // Shift-clicking container slot 9, which holds main inventory slot 9 here, moves all ten
        // clusters into the grinder's input.
        assertEquals(10, menu.func_82846_b(player, 9).func_190916_E());
        assertTrue(player.field_71071_by.mainInventory.get(9).func_190926_b());
        assertEquals(10, items(grinder, Direction.UP).getStackInSlot(0).func_190916_E());
        // Slot 36 returns the very stack the tile's input handler holds, not a copy.
        assertSame(items(grinder, Direction.UP).getStackInSlot(0), menu.getSlot(36).func_75211_c());
        assertEquals(10, menu.func_82846_b(player, 36).func_190916_E());
        assertTrue(items(grinder, Direction.UP).getStackInSlot(0).func_190926_b());
        // Shift-clicking back puts the clusters into the first main inventory slot, index 0.
        assertEquals(10, player.field_71071_by.mainInventory.get(0).func_190916_E());

        // an item with no grinder recipe stays with the player; the outputs take nothing placed in
        player.field_71071_by.mainInventory.set(9, stack(ItemRegistry.dawncrystal, 1));
        // An empty result means nothing moved; the crystal stays in main inventory slot 9.
        assertTrue(menu.func_82846_b(player, 9).func_190926_b());
        assertEquals(1, player.field_71071_by.mainInventory.get(9).func_190916_E());
        assertFalse(menu.getSlot(37).func_75214_a(stack(ItemRegistry.ironpowder, 1)));
        assertFalse(menu.getSlot(38).func_75214_a(stack(ItemRegistry.ironpowder, 1)));

        // the player may use it only within 8 blocks, and only while this grinder stands there
        assertTrue(menu.func_75145_c(player));
        player.setPosition(0.5, 1, 9.5);
        // At z 9.5 the player is 9 blocks from the block centre along z, past the 8-block limit.
        assertFalse(menu.func_75145_c(player));
        player.setPosition(0.5, 1, 3.5);
        // Replacing the grinder with stone ends use even when the player is in range.
        world.func_180501_a(grinder, Blocks.STONE.func_176223_P(), 3);
        assertFalse(menu.func_75145_c(player));
    }

    @Test
    void savedAndLoadedMachinesKeepSlotsEnergyAndProgressAndRefuseWrongSlotCounts() {
        BlockPos grinder = place(BlockRegistry.grinder, 0);
        BlockPos press = place(BlockRegistry.press, 2);
        items(grinder, Direction.UP).insertItem(0, stack(ItemRegistry.ironcluster, 3), false);
        items(press, Direction.UP).insertItem(0, stack(ItemRegistry.ironpowder, 5), false);
        for (BlockPos pos : new BlockPos[] {grinder, press}) {
            energy(pos, null).receiveEnergy(600, false);
        }
        // After 250 ticks, each machine has finished one 200-tick run and is 50 ticks into the
        // next.
        TestGame.tick(world, 250);

        for (BlockPos pos : new BlockPos[] {grinder, press}) {
            TileEntity te = world.func_175625_s(pos);
            CompoundNBT tag = te.func_189515_b(new CompoundNBT());
            assertEquals(50, tag.func_74762_e("ProcessTimeElapsed"));
            // A new tile of the same type reads the tag and must write it back unchanged.
            TileEntity loaded = te.getType().create();
            loaded.func_145839_a(tag);
            assertEquals(tag, loaded.func_189515_b(new CompoundNBT()));
            IEnergyStorage energy = loaded.getCapability(CapabilityEnergy.ENERGY, null).orElseThrow();
            // 564 is 600 less 36 FE, used over one finished run and 50 ticks of the next.
            assertEquals(564, energy.getEnergyStored());
            IItemHandler in = loaded.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.UP).orElseThrow();
            IItemHandler out = loaded.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.DOWN).orElseThrow();
            ItemStack input = items(pos, Direction.UP).getStackInSlot(0);
            ItemStack output = items(pos, Direction.DOWN).getStackInSlot(0);
            // The finished run left something in the output, so both the input and output slots
            // are compared after reloading.
            assertFalse(output.func_190926_b());
            assertStack(() -> input.func_77973_b(), input.func_190916_E(), in.getStackInSlot(0));
            assertStack(() -> output.func_77973_b(), output.func_190916_E(), out.getStackInSlot(0));
        }

        // a zone saved with a slot count the machine does not have is refused
        TileEntity grinderTe = world.func_175625_s(grinder);
        CompoundNBT grinderTag = grinderTe.func_189515_b(new CompoundNBT());
        // The grinder has two output slots, so a saved Size of 3 makes loading throw; the press
        // likewise refuses an input Size of 2.
        grinderTag.func_74775_l("outputSlot").func_74768_a("Size", 3);
        assertThrows(IllegalArgumentException.class, () -> grinderTe.getType().create().func_145839_a(grinderTag));
        TileEntity pressTe = world.func_175625_s(press);
        CompoundNBT pressTag = pressTe.func_189515_b(new CompoundNBT());
        pressTag.func_74775_l("inputSlot").func_74768_a("Size", 2);
        assertThrows(IllegalArgumentException.class, () -> pressTe.getType().create().func_145839_a(pressTag));
    }

    @Test
    void breakingOrReplacingTheBlockDropsItsContents() {
        BlockPos grinder = place(BlockRegistry.grinder, 0);
        BlockPos press = place(BlockRegistry.press, 2);
        items(grinder, Direction.UP).insertItem(0, stack(ItemRegistry.ironcluster, 5), false);
        items(press, Direction.UP).insertItem(0, stack(ItemRegistry.ironpowder, 3), false);
        for (BlockPos pos : new BlockPos[] {grinder, press}) {
            energy(pos, null).receiveEnergy(600, false);
        }
        // After one run, the grinder holds 4 clusters and 2 powder and the press holds 1 powder
        // and 1 plate; nothing has dropped yet.
        TestGame.tick(world, 200);
        assertTrue(dropped().isEmpty());
        // Keeps the handles TestGame.handlers returns for both tiles, 12 in all, to check at the
        // end that none stays present.
        List<LazyOptional<?>> held = TestGame.handlers(world.func_175625_s(grinder));
        held.addAll(TestGame.handlers(world.func_175625_s(press)));
        assertEquals(12, held.size());

        // Setting air removes the tile entity and drops what the grinder held.
        world.func_180501_a(grinder, Blocks.field_150350_a.func_176223_P(), 3);
        assertNull(world.func_175625_s(grinder));
        Map<Item, Integer> drops = dropped();
        assertEquals(4, drops.get(ItemRegistry.ironcluster.get()));
        assertEquals(2, drops.get(ItemRegistry.ironpowder.get()));

        // Replacing the press with a grinder block drops the press's contents too, adding 1 powder
        // to the earlier 2 and bringing 1 plate.
        world.func_180501_a(press, BlockRegistry.grinder.get().func_176223_P(), 3);
        assertTrue(world.func_175625_s(press) instanceof GrinderTileEntity);
        drops = dropped();
        assertEquals(3, drops.get(ItemRegistry.ironpowder.get()));
        assertEquals(1, drops.get(ItemRegistry.ironplate.get()));
        // Three distinct items lie in the world: clusters, powder and the plate.
        assertEquals(3, drops.size());
        // what neighbours held of the two removed machines is gone with them
        assertTrue(held.stream().noneMatch(LazyOptional::isPresent));
    }
}
