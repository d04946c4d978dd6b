/*
 * Exercises the six generators (soul, dawn, gaia and end crystals, nether server and AI server) in
 * fresh worlds, each placed by a far-off player that is then removed. Tests advance the world in
 * CYCLE-tick steps and read stored energy from the tag each block writes. They check how much each
 * generator makes per cycle from its surroundings, how it pushes energy into neighbouring
 * machines, and where its store stops. The energy capability is read from the north face and
 * checked both for its figures and for being invalidated once the block is replaced.
 */
package com.dallalin.www.hnkinvention.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.dallalin.www.hnkinvention.TestGame;
import com.dallalin.www.hnkinvention.block.generator.NetherAIServer;
import com.dallalin.www.hnkinvention.block.generator.NetherServer;
import com.dallalin.www.hnkinvention.block.generator.SoulCrystalBlock;
import com.dallalin.www.hnkinvention.utility.BlockRegistry;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.entity.passive.WolfEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import org.junit.jupiter.api.Test;

/** The six generators, booted through the loader, placed by a player and ticked as the game does. */
class GeneratorsTest {
    /**
     * Generators add energy once every 21 ticks: after 20 ticks a fresh soul crystal still holds
     * 0, and after 21 it has its first gain.
     */
    private static final int CYCLE = 21;

    /** A player far off places the block so it stands at (x, y, z), then leaves. */
    private static BlockPos put(ServerWorld world, Block block, int x, int y, int z) {
        // The placer stands 1000 blocks away and is removed afterwards, so no soul crystal counts
        // it and no AI server reaches it.
        ServerPlayerEntity placer = TestGame.player(world, 1000, 64, 1000);
        BlockPos pos = TestGame.place(placer, block, new BlockPos(x, y - 1, z));
        world.removeEntity(placer);
        return pos;
    }

    private static <T extends Entity> T add(World world, T entity, double x, double y, double z) {
        entity.setPosition(x, y, z);
        world.addEntity(entity);
        return entity;
    }

    /** The energy the generator writes to its save and to the client's update tag. */
    private static int stored(World world, BlockPos pos) {
        // Reads the int under StoredEnergy, so the figure is what the block writes out,
        // independent of the capability's view.
        return world.func_175625_s(pos).func_189517_E_().func_74762_e("StoredEnergy");
    }

    private static IEnergyStorage energy(World world, BlockPos pos) {
        // orElseThrow fails the test if the block has no energy handler on its north face.
        return world.func_175625_s(pos).getCapability(CapabilityEnergy.ENERGY, Direction.NORTH).orElseThrow();
    }

    @Test
    void soulCrystalWeighsPlayersVillagersTradersAndWolvesInItsBox() {
        ServerWorld world = TestGame.world();
        BlockPos soul = put(world, BlockRegistry.soulcrystalblock.get(), 0, 64, 0);
        // Inside the box: the player 3 off on z, the villager 4 below, the trader 4 above and 4
        // along z, and a wolf 2 along z.
        TestGame.player(world, 2, 64, -3);
        add(world, new VillagerEntity(world), -4, 60, 1);
        add(world, new WanderingTraderEntity(world), 1, 68, 4);
        add(world, new WolfEntity(world), 0, 64, 2);
        add(world, new WolfEntity(world), 7, 64, 0); // outside the box
        add(world, new VillagerEntity(world), 0, 71, 0); // outside the box

        TestGame.tick(world, CYCLE - 1);
        assertEquals(0, stored(world, soul));
        TestGame.tick(world, 1);
        // Weights per cycle: player 4, villager 2, wandering trader 2, wolf 1, total 9.
        assertEquals(4 + 2 + 2 + 1, stored(world, soul));

        // 32 more cycles: 33 × 9 = 297, and the block state is still 0.
        TestGame.tick(world, CYCLE * 32);
        assertEquals(297, stored(world, soul));
        assertEquals(0, world.func_180495_p(soul).func_177229_b(SoulCrystalBlock.CRYSTAL_STATE));
        // One more cycle, 34 × 9 = 306, turns the state to 1.
        TestGame.tick(world, CYCLE);
        assertEquals(306, stored(world, soul));
        assertEquals(1, world.func_180495_p(soul).func_177229_b(SoulCrystalBlock.CRYSTAL_STATE));
    }

    @Test
    void dawnCrystalDoublesInClearWeatherAndAgainAtTheEndOfTheNight() {
        ServerWorld world = TestGame.world();
        world.setRaining(true);
        BlockPos dawn = put(world, BlockRegistry.dawncrystalblock.get(), 0, 64, 0);
        // Under rain the gain is the base 30.
        TestGame.tick(world, CYCLE);
        assertEquals(30, stored(world, dawn));

        world.setRaining(false);
        world.setThundering(true);
        // Thundering with rain switched off adds 30 again, 60 in all.
        TestGame.tick(world, CYCLE);
        assertEquals(60, stored(world, dawn));

        world.setThundering(false);
        // Clear weather doubles the gain: +60, 120 in all.
        TestGame.tick(world, CYCLE);
        assertEquals(120, stored(world, dawn));

        // the next cycle falls at day time 47100, the end of the second night
        world.setDayTime(47100 - CYCLE);
        // Clear weather at the end of the night doubles again: +120, 240 in all.
        TestGame.tick(world, CYCLE);
        assertEquals(240, stored(world, dawn));

        world.setRaining(true);
        // Under rain at day time 36000 the gain falls back to the base 30.
        world.setDayTime(36000 - CYCLE);
        TestGame.tick(world, CYCLE);
        assertEquals(270, stored(world, dawn));
    }

    @Test
    void gaiaCrystalDoublesOnLavaAndAgainBelowY18() {
        ServerWorld world = TestGame.world();
        // Sets the block beneath the crystal that will stand at (20, 64, 0); the next call does
        // the same beneath the deep one at (40, 17, 0).
        world.func_180501_a(new BlockPos(20, 63, 0), Blocks.field_150353_l.func_176223_P(), 3);
        world.func_180501_a(new BlockPos(40, 16, 0), Blocks.field_150353_l.func_176223_P(), 3);
        BlockPos plain = put(world, BlockRegistry.gaiacrystalblock.get(), 0, 64, 0);
        BlockPos onLava = put(world, BlockRegistry.gaiacrystalblock.get(), 20, 64, 0);
        BlockPos deepOnLava = put(world, BlockRegistry.gaiacrystalblock.get(), 40, 17, 0);
        BlockPos atY18 = put(world, BlockRegistry.gaiacrystalblock.get(), 60, 18, 0);

        TestGame.tick(world, CYCLE);
        // Base gain 150; the block beneath doubles it to 300; also standing below y 18 doubles
        // again to 600; y 18 alone earns only the base.
        assertEquals(150, stored(world, plain));
        assertEquals(300, stored(world, onLava));
        assertEquals(600, stored(world, deepOnLava));
        assertEquals(150, stored(world, atY18));
    }

    @Test
    void endCrystalMakes3000EveryCycle() {
        ServerWorld world = TestGame.world();
        BlockPos end = put(world, BlockRegistry.endcrystalblock.get(), 0, 64, 0);
        TestGame.tick(world, CYCLE * 2);
        assertEquals(6000, stored(world, end));
    }

    @Test
    void netherServerGainsFromServersInRangeTenfoldBesideAnAiServer() {
        ServerWorld world = TestGame.world();
        BlockPos server = put(world, BlockRegistry.netherserver.get(), 0, 64, 0);
        TestGame.tick(world, CYCLE);
        // Alone the server gains 1 per cycle, with block state 0 and light level 10.
        assertEquals(1, stored(world, server));
        assertEquals(0, world.func_180495_p(server).func_177229_b(NetherServer.SERVER_STATE));
        assertEquals(10, world.func_180495_p(server).getLightValue());

        // Offsets of 4 on x, y and z are within range; the server 5 along x is counted out.
        put(world, BlockRegistry.netherserver.get(), 4, 68, -4);
        put(world, BlockRegistry.netherserver.get(), -4, 60, 0);
        put(world, BlockRegistry.netherserver.get(), 5, 64, 0); // out of range
        TestGame.tick(world, CYCLE);
        // Two servers in range raise the gain from 1 to 7.
        assertEquals(1 + 7, stored(world, server));

        put(world, BlockRegistry.netheraiserver.get(), 0, 64, 4);
        TestGame.tick(world, CYCLE);
        // With the AI server beside it the gain is 61, the state becomes 1 and light rises to 15.
        assertEquals(8 + 61, stored(world, server));
        assertEquals(1, world.func_180495_p(server).func_177229_b(NetherServer.SERVER_STATE));
        assertEquals(15, world.func_180495_p(server).getLightValue());
    }

    @Test
    void netherAiServerChargesANearPlayersHandsAndArmourEachTick() {
        ServerWorld world = TestGame.world();
        BlockPos ai = put(world, BlockRegistry.netheraiserver.get(), 0, 64, 0);
        // The player stands 1.5 blocks from the AI server on x and z.
        ServerPlayerEntity player = TestGame.player(world, 1.5, 64, 1.5);
        ItemStack main = new ItemStack(ItemRegistry.prismgem.get());
        ItemStack off = new ItemStack(ItemRegistry.prismgem.get());
        ItemStack helmet = new ItemStack(ItemRegistry.prismgem.get());
        ItemStack boots = new ItemStack(ItemRegistry.ironcluster.get());
        ItemStack pocket = new ItemStack(ItemRegistry.prismgem.get());
        player.setHeldItem(Hand.MAIN_HAND, main);
        player.setHeldItem(Hand.OFF_HAND, off);
        player.func_174820_d(103, helmet);
        player.func_174820_d(100, boots);
        player.func_174820_d(5, pocket);

        // Five ticks give each held and worn gem 5 FE, one per tick; the gem in inventory slot 5
        // is not reached.
        TestGame.tick(world, 5);
        for (ItemStack gem : new ItemStack[] {main, off, helmet}) {
            assertEquals(5, gem.getCapability(CapabilityEnergy.ENERGY).orElseThrow().getEnergyStored());
        }
        assertEquals(0, pocket.getCapability(CapabilityEnergy.ENERGY).orElseThrow().getEnergyStored());
        assertEquals(1, world.func_180495_p(ai).func_177229_b(NetherAIServer.SERVER_STATE));
        assertEquals(15, world.func_180495_p(ai).getLightValue());

        // At x 3.5 the player is out of reach: the gem keeps 5 FE over three ticks, the state
        // drops to 0 and light to 10.
        player.setPosition(3.5, 64, 0);
        TestGame.tick(world, 3);
        assertEquals(5, main.getCapability(CapabilityEnergy.ENERGY).orElseThrow().getEnergyStored());
        assertEquals(0, world.func_180495_p(ai).func_177229_b(NetherAIServer.SERVER_STATE));
        assertEquals(10, world.func_180495_p(ai).getLightValue());
    }

    @Test
    void generatorsFeedHorizontalNeighboursUpToTheirPerSideAmountAndOnlyWhatIsAccepted() {
        ServerWorld world = TestGame.world();
        // generators that ran alone for five cycles before a grinder is set beside them
        BlockPos soul = put(world, BlockRegistry.soulcrystalblock.get(), 20, 64, 0);
        for (int i = 0; i < 4; i++) {
            add(world, new WolfEntity(world), 20 + i, 64, 2); // 4 per cycle
        }
        BlockPos dawn = put(world, BlockRegistry.dawncrystalblock.get(), 40, 64, 0);
        world.func_180501_a(new BlockPos(60, 16, 0), Blocks.field_150353_l.func_176223_P(), 3);
        BlockPos gaia = put(world, BlockRegistry.gaiacrystalblock.get(), 60, 17, 0);
        BlockPos server = put(world, BlockRegistry.netherserver.get(), 80, 64, 0);
        put(world, BlockRegistry.netherserver.get(), 80, 64, 3);
        // Five cycles alone: soul 4 × 5 = 20, dawn in clear weather 60 × 5 = 300, gaia below y 18
        // on the block beneath 600 × 5 = 3000, server with one neighbour 4 × 5 = 20.
        TestGame.tick(world, CYCLE * 5);
        assertEquals(20, stored(world, soul));
        assertEquals(300, stored(world, dawn));
        assertEquals(3000, stored(world, gaia));
        assertEquals(20, stored(world, server));

        // an end crystal beside a grinder powers it: 3000 offered, 600 taken on each horizontal side
        BlockPos end = put(world, BlockRegistry.endcrystalblock.get(), 0, 64, 0);
        // Grinders go east, north and above the end crystal; each other generator gets one grinder
        // on a horizontal side, and the gaia crystal also a crystal factory.
        BlockPos east = put(world, BlockRegistry.grinder.get(), 1, 64, 0);
        BlockPos north = put(world, BlockRegistry.grinder.get(), 0, 64, -1);
        BlockPos above = put(world, BlockRegistry.grinder.get(), 0, 65, 0);
        BlockPos soulGrinder = put(world, BlockRegistry.grinder.get(), 20, 64, 1);
        BlockPos dawnGrinder = put(world, BlockRegistry.grinder.get(), 39, 64, 0);
        BlockPos gaiaGrinder = put(world, BlockRegistry.grinder.get(), 60, 17, -1);
        BlockPos gaiaFactory = put(world, BlockRegistry.crystalfactory.get(), 61, 17, 0);
        BlockPos serverGrinder = put(world, BlockRegistry.grinder.get(), 81, 64, 0);
        // One more cycle, so each store below already includes this cycle's gain.
        TestGame.tick(world, CYCLE);

        assertEquals(600, energy(world, east).getEnergyStored());
        assertEquals(600, energy(world, north).getEnergyStored());
        // Nothing is pushed upward; the grinder above stays empty.
        assertEquals(0, energy(world, above).getEnergyStored());
        // End: 3000 made, 600 to each of two horizontal grinders, 1800 left.
        assertEquals(3000 - 1200, stored(world, end));
        // Soul: 20 + 4 = 24, gives 10 to its grinder and keeps 14.
        assertEquals(10, energy(world, soulGrinder).getEnergyStored());
        assertEquals(24 - 10, stored(world, soul));
        // Dawn: 300 + 60 = 360, gives 300 and keeps 60.
        assertEquals(300, energy(world, dawnGrinder).getEnergyStored());
        assertEquals(360 - 300, stored(world, dawn));
        // Gaia: 3000 + 600 = 3600, gives 600 to the grinder and 1500 to the factory, keeping 1500.
        assertEquals(600, energy(world, gaiaGrinder).getEnergyStored());
        assertEquals(1500, energy(world, gaiaFactory).getEnergyStored());
        assertEquals(3600 - 600 - 1500, stored(world, gaia));
        // Server: 20 + 4 = 24, gives 10 and keeps 14.
        assertEquals(10, energy(world, serverGrinder).getEnergyStored());
        assertEquals(24 - 10, stored(world, server));
    }

    @Test
    void storesStopAtTheirCapsAndTheCapabilityShowsThemAndOnlyGivesEnergyOutWhileTheBlockStands() {
        ServerWorld world = TestGame.world();
        BlockPos soul = put(world, BlockRegistry.soulcrystalblock.get(), 0, 64, 0);
        // A player beside the soul crystal keeps it producing, so it can reach its cap.
        TestGame.player(world, 1, 64, 1);
        BlockPos dawn = put(world, BlockRegistry.dawncrystalblock.get(), 20, 64, 0);
        BlockPos gaia = put(world, BlockRegistry.gaiacrystalblock.get(), 40, 64, 0);
        BlockPos end = put(world, BlockRegistry.endcrystalblock.get(), 60, 64, 0);
        BlockPos server = put(world, BlockRegistry.netherserver.get(), 80, 64, 0);
        BlockPos[] all = {soul, dawn, gaia, end, server};
        // Caps in the order of all: soul 600, dawn 18000, gaia 90000, end 180000, server 1000.
        int[] caps = {600, 18000, 90000, 180000, 1000};
        // each is loaded from a save one short of its cap, as a chunk load does
        for (int i = 0; i < all.length; i++) {
            // Each store starts one FE short of its cap.
            CompoundNBT saved = new CompoundNBT();
            saved.func_74768_a("StoredEnergy", caps[i] - 1);
            world.func_175625_s(all[i]).func_145839_a(saved);
        }
        // Two cycles add more than 1 to every store, so each must stop exactly at its cap.
        TestGame.tick(world, CYCLE * 2);
        for (int i = 0; i < all.length; i++) {
            assertEquals(caps[i], stored(world, all[i]), all[i].toString());
            IEnergyStorage out = energy(world, all[i]);
            // The generator's handler only gives energy out.
            assertFalse(out.canReceive());
            assertEquals(caps[i], out.getMaxEnergyStored(), all[i].toString());
            assertEquals(caps[i], out.getEnergyStored());
            assertEquals(0, out.receiveEnergy(500, false));
            // A simulated extract reports 100 but leaves the stored figure unchanged.
            assertEquals(100, out.extractEnergy(100, true));
            assertEquals(caps[i], stored(world, all[i]));
            assertEquals(100, out.extractEnergy(100, false));
            assertEquals(caps[i] - 100, stored(world, all[i]));

            // The handler is taken before the block is replaced and must no longer be present
            // afterwards.
            LazyOptional<IEnergyStorage> held = world.func_175625_s(all[i]).getCapability(CapabilityEnergy.ENERGY, Direction.NORTH);
            world.func_180501_a(all[i], Blocks.field_150350_a.func_176223_P(), 3);
            assertFalse(held.isPresent(), all[i].toString());
        }
    }
}
