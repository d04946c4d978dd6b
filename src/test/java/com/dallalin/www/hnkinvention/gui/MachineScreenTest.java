/*
 * Opens each machine's screen through a block use on a live client and checks what it draws. The
 * checks cover the background texture centred in the window and a progress arrow or energy and
 * fuel bars sized from the machine's synced state. They also cover the tooltip shown at chosen
 * mouse positions. Helpers turn panel coordinates into window coordinates by centring the panel in
 * MC's scaled window. They clear the screen's recorded blits and tooltips before each render, so
 * each read covers one frame. All tests share the static Minecraft instance and the static placed
 * counter.
 */
package com.dallalin.www.hnkinvention.gui;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import com.dallalin.www.hnkinvention.TestGame;
import com.dallalin.www.hnkinvention.utility.BlockRegistry;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui.Blit;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.items.CapabilityItemHandler;
import org.junit.jupiter.api.Test;

/** Using a machine opens its screen on the client, which draws and tells the machine's synced state. */
class MachineScreenTest {
    private static final Minecraft MC = Minecraft.func_71410_x();
    /**
     * Full height in pixels of an energy or fuel bar; a half-full store draws 43.
     */
    private static final int BAR = 86;

    /**
     * Shared by all tests, so placements keep advancing across them.
     */
    private static int placed;

    /** Places the machine a few blocks from the player, each one beside the last. */
    private static BlockPos place(ServerPlayerEntity player, Block block) {
        // placed++ % 8 cycles x through 2 to 9, so at most eight machines stand side by side
        // before a spot is reused.
        return TestGame.place(player, block, new BlockPos(2 + placed++ % 8, 63, 2));
    }

    /** The player uses the block; returns the screen the client opened for it. */
    private static ContainerScreen<?> use(ServerWorld world, ServerPlayerEntity player, BlockPos pos, Class<?> screenClass) {
        // Closing any open screen first makes the instance check prove that this use opened a new
        // one.
        MC.displayGuiScreen(null);
        TestGame.use(world, player, pos);
        assertInstanceOf(screenClass, MC.currentScreen);
        ContainerScreen<?> screen = (ContainerScreen<?>) MC.currentScreen;
        // Client and server menus must have equal slot counts.
        assertEquals(player.field_71070_bA.field_75151_b.size(), screen.func_212873_a_().field_75151_b.size());
        return screen;
    }

    private static List<Blit> draw(ContainerScreen<?> screen) {
        // Cleared so the returned blits come from this one render.
        screen.clearDrawn();
        screen.render(0, 0, 0);
        return screen.getBlits();
    }

    /** Tooltips drawn with the mouse at (x, y) from the panel's top-left corner. */
    private static List<List<String>> hover(ContainerScreen<?> screen, int x, int y, int width, int height) {
        screen.clearDrawn();
        // Window position = (scaled size − panel size) / 2 + panel offset; for example a 192-wide
        // panel in a 400-wide window starts at x 104.
        screen.render((MC.scaledWidth - width) / 2 + x, (MC.scaledHeight - height) / 2 + y, 0);
        return screen.getTooltips();
    }

    /** The background at the centre of the window, from the machine's own bound (and present) texture. */
    private static void assertBackground(Blit blit, String name, int width, int height) {
        ResourceLocation texture = new ResourceLocation("hnkinvention", "textures/gui/" + name + ".png");
        assertEquals(texture, blit.texture);
        // The texture must also report as loaded, not only be named by the blit.
        assertTrue(MC.func_110434_K().isLoaded(texture), texture.toString());
        // Background blit at the centred panel corner, from texture u, v 0, 0, covering the whole
        // panel.
        assertEquals(asList((MC.scaledWidth - width) / 2, (MC.scaledHeight - height) / 2, 0, 0, width, height),
                asList(blit.x, blit.y, blit.u, blit.v, blit.width, blit.height), name);
    }

    /** A vertical bar filled from the bottom: empty rows on top, filled rows below, texture v moving with it. */
    private static void assertBar(Blit blit, int panelLeft, int panelTop, int x, int y, int u, int filled, String name) {
        // For 43 of 86 filled: drawn from y + 43, texture v 43, 43 rows tall and 2 wide; a full
        // bar has empty 0 and starts at y with v 0.
        int empty = BAR - filled;
        assertEquals(asList(panelLeft + x, panelTop + y + empty, u, empty, 2, filled),
                asList(blit.x, blit.y, blit.u, blit.v, blit.width, blit.height), name);
    }

    @Test
    void energyOnlyScreensShowProgressArrowAndEnergy() {
        ServerWorld world = TestGame.world();
        ServerPlayerEntity player = TestGame.player(world, 0.5, 64, 0.5);
        Object[][] machines = {
            {BlockRegistry.grinder.get(), GrinderGUI.class, "grinder", new ItemStack(ItemRegistry.ironcluster.get(), 1)},
            {BlockRegistry.press.get(), PressGUI.class, "press", new ItemStack(ItemRegistry.ironpowder.get(), 2)},
        };
        // Grinder and press panels are 192 × 124.
        int left = (MC.scaledWidth - 192) / 2;
        int top = (MC.scaledHeight - 124) / 2;
        for (Object[] m : machines) {
            String name = (String) m[2];
            BlockPos pos = place(player, (Block) m[0]);
            ContainerScreen<?> screen = use(world, player, pos, (Class<?>) m[1]);
            // Hovering the empty store's bar shows No energy.
            assertEquals(singletonList(singletonList("No energy")), hover(screen, 182, 35, 192, 124), name);

            TileEntity machine = world.func_175625_s(pos);
            // The 306 offered is accepted whole.
            assertEquals(306, machine.getCapability(CapabilityEnergy.ENERGY, Direction.NORTH).orElseThrow().receiveEnergy(306, false));
            machine.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.UP).orElseThrow().insertItem(0, ((ItemStack) m[3]).func_77946_l(), false);
            TestGame.tick(world, 50); // 50 of 200 ticks done, 3 FE paid at ticks 20 and 40
            // Reopened so the screen reads the state synced after the ticks.
            screen = use(world, player, pos, (Class<?>) m[1]);

            // Slot 36, the first machine slot, shows the input on the client.
            assertEquals(((ItemStack) m[3]).func_77973_b(), screen.func_212873_a_().getSlot(36).func_75211_c().func_77973_b(), name);
            List<Blit> blits = draw(screen);
            assertEquals(3, blits.size(), name);
            assertBackground(blits.get(0), name, 192, 124);
            Blit arrow = blits.get(1);
            // Arrow at panel (66, 8), from texture row 124 just below the background, 6 pixels
            // wide after 50 of 200 ticks.
            assertEquals(asList(left + 66, top + 8, 0, 124, 6, 16), asList(arrow.x, arrow.y, arrow.u, arrow.v, arrow.width, arrow.height), name);
            assertBar(blits.get(2), left, top, 186, 35, 192, 43, name); // 300 of 600 FE
            // x 192 and y 121 still fall in the energy bar's hover box; x 193 lies outside it.
            assertEquals(singletonList(singletonList("300 FE")), hover(screen, 192, 121, 192, 124), name);
            assertEquals(emptyList(), hover(screen, 193, 80, 192, 124), name);
        }
    }

    @Test
    void farmScreensShowEnergyAndFuel() {
        ServerWorld world = TestGame.world();
        Item dawn = ItemRegistry.dawncrystal.get();
        Item end = ItemRegistry.endcrystal.get();
        // Farm panels are 226 tall; each row gives block, screen, texture, fuel item, FE capacity
        // and fuel per item.
        showsEnergyAndFuel(world, 226, new Object[][] {
            {BlockRegistry.dawnfarm.get(), DawnFarmGUI.class, "dawn_farm", dawn, 1800, 900},
            {BlockRegistry.dawnforest.get(), DawnForestGUI.class, "dawn_forest", dawn, 1800, 900},
            {BlockRegistry.dawnpasture.get(), DawnPastureGUI.class, "dawn_pasture", dawn, 1800, 900},
            {BlockRegistry.gaiafarm.get(), GaiaFarmGUI.class, "gaia_farm", ItemRegistry.gaiacrystal.get(), 12800, 1800},
            {BlockRegistry.endfarm.get(), EndFarmGUI.class, "end_farm", end, 32800, 2400},
            {BlockRegistry.endstructure.get(), EndStructureGUI.class, "end_structure", end, 52800, 2400},
        });
    }

    @Test
    void furnaceAndFisheryScreensShowEnergyAndFuel() {
        ServerWorld world = TestGame.world();
        Item gaia = ItemRegistry.gaiacrystal.get();
        // Furnace, fishery and factory panels are 185 tall.
        showsEnergyAndFuel(world, 185, new Object[][] {
            {BlockRegistry.gaiafurnace.get(), GaiaFurnaceGUI.class, "gaia_furnace", gaia, 20800, 1800},
            {BlockRegistry.gaiafishery.get(), GaiaFisheryGUI.class, "gaia_fishery", gaia, 12800, 1800},
            {BlockRegistry.crystalfactory.get(), CrystalFactoryGUI.class, "crystal_factory", ItemRegistry.crystallizationcatalyst.get(), 108000, 3600},
        });
    }

    /**
     * Each machine (block, screen, texture, fuel item, FE capacity, fuel per item) is used empty, then with half
     * its energy and a fuel item burnt: the energy bar (x 186, u 209) and fuel bar (x 203, u 211) run from y 67,
     * and each bar's hover box reaches 4 pixels either side of it.
     */
    private static void showsEnergyAndFuel(ServerWorld world, int height, Object[][] machines) {
        ServerPlayerEntity player = TestGame.player(world, 0.5, 64, 0.5);
        // All these panels are 209 wide.
        int left = (MC.scaledWidth - 209) / 2;
        int top = (MC.scaledHeight - height) / 2;
        for (Object[] m : machines) {
            String name = (String) m[2];
            Item fuel = (Item) m[3];
            // Half the capacity, so the energy bar fills 43 of 86 rows.
            int energy = (Integer) m[4] / 2;
            BlockPos pos = place(player, (Block) m[0]);
            ContainerScreen<?> screen = use(world, player, pos, (Class<?>) m[1]);
            // x 182 is the left edge of the energy box, x 209 the right edge of the fuel box, and
            // y 153 the last row of a bar starting at 67.
            assertEquals(singletonList(singletonList("No energy")), hover(screen, 182, 67, 209, height), name);
            assertEquals(singletonList(singletonList("No fuel")), hover(screen, 209, 153, 209, height), name);

            TileEntity machine = world.func_175625_s(pos);
            assertEquals(energy, machine.getCapability(CapabilityEnergy.ENERGY, Direction.NORTH).orElseThrow().receiveEnergy(energy, false), name);
            // Two fuel items go in from the top; one tick burns one and leaves one.
            machine.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.UP).orElseThrow().insertItem(0, new ItemStack(fuel, 2), false);
            TestGame.tick(world, 1); // one item burnt into a full fuel store
            screen = use(world, player, pos, (Class<?>) m[1]);

            Container client = screen.func_212873_a_();
            // The fuel slot is the menu's last slot.
            ItemStack fuelLeft = client.getSlot(client.field_75151_b.size() - 1).func_75211_c();
            assertEquals(asList(fuel, 1), asList(fuelLeft.func_77973_b(), fuelLeft.func_190916_E()), name);
            List<Blit> blits = draw(screen);
            assertEquals(3, blits.size(), name);
            assertBackground(blits.get(0), name, 209, height);
            assertBar(blits.get(1), left, top, 186, 67, 209, 43, name + " energy");
            // A store filled by one item draws the full 86 rows.
            assertBar(blits.get(2), left, top, 203, 67, 211, BAR, name + " fuel");
            assertEquals(singletonList(singletonList(energy + " FE")), hover(screen, 192, 153, 209, height), name);
            // The fuel tooltip shows the per-item amount, since the store is full after one item.
            assertEquals(singletonList(singletonList(m[5] + " Crystal Fuel")), hover(screen, 199, 67, 209, height), name);
            // (195, 66) lies between the two hover boxes and above the bars, so nothing shows.
            assertEquals(emptyList(), hover(screen, 195, 66, 209, height), name);
        }
    }

    @Test
    void barTooltipsGiveWayToHeldStackAndSlotTooltips() {
        ServerWorld world = TestGame.world();
        ServerPlayerEntity player = TestGame.player(world, 0.5, 64, 0.5);
        BlockPos pos = place(player, BlockRegistry.dawnfarm.get());
        world.func_175625_s(pos).getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.UP).orElseThrow()
                .insertItem(0, new ItemStack(ItemRegistry.dawncrystal.get(), 1), false);
        ContainerScreen<?> screen = use(world, player, pos, DawnFarmGUI.class);

        // off the bars, over the fuel slot at (160, 24): the slot's item
        assertEquals(singletonList(singletonList("dawn_crystal")), hover(screen, 165, 30, 209, 226));
        // a stack held on the cursor hides every tooltip, the bars' too
        List<List<String>> held = new ArrayList<>();
        // Puts a stack on the cursor through the client player's inventory.
        MC.field_71439_g.field_71071_by.setItemStack(new ItemStack(ItemRegistry.dawncrystal.get(), 1));
        // The finally clears the cursor even if a hover throws, since MC is shared with the other
        // tests.
        try {
            // Over the energy bar, then over the fuel slot.
            held.addAll(hover(screen, 186, 100, 209, 226));
            held.addAll(hover(screen, 165, 30, 209, 226));
        } finally {
            MC.field_71439_g.field_71071_by.setItemStack(ItemStack.field_190927_a);
        }
        // Neither hover may show a tooltip while the stack is held.
        assertEquals(emptyList(), held);
    }
}
