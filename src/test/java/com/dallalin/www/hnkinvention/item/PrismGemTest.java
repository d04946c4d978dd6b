/*
 * Checks that a prism gem moves energy between itself and a block's energy store when a crouching
 * player uses it on the block. The gems come from the mod's creative tab, which lists an empty gem
 * and a full one holding 100000 FE. The blocks are a grinder and a soul crystal block, which is
 * first charged by running the world. Energy is read through the Forge energy capability, with -1
 * meaning there is no capability. Each test builds its own world, player and blocks, so energy
 * amounts carry over only within one test.
 */
package com.dallalin.www.hnkinvention.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dallalin.www.hnkinvention.TestGame;
import com.dallalin.www.hnkinvention.group.ModGroup;
import com.dallalin.www.hnkinvention.utility.BlockRegistry;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import org.junit.jupiter.api.Test;

class PrismGemTest {

    private static int energy(ICapabilityProvider holder) {
        // orElse(-1) tells a missing capability apart from a store that is simply empty.
        return holder.getCapability(CapabilityEnergy.ENERGY, null).map(IEnergyStorage::getEnergyStored).orElse(-1);
    }

    private static int energyAt(ServerWorld world, BlockPos pos) {
        return energy(world.func_175625_s(pos));
    }

    /** The player uses the stack in the main hand on the top face of the block at {@code pos}. */
    private static ActionResultType useOn(ServerPlayerEntity player, ItemStack stack, BlockPos pos) {
        player.setHeldItem(Hand.MAIN_HAND, stack);
        // The hit is at the centre of the block's top face, one block above its base, with UP as
        // the face that was hit.
        BlockRayTraceResult hit = new BlockRayTraceResult(new Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 1, pos.func_177952_p() + 0.5), Direction.UP, pos, false);
        return stack.onItemUse(new ItemUseContext(player, Hand.MAIN_HAND, hit));
    }

    /** The prism gems the mod's creative tab lists. */
    private static List<ItemStack> tabGems() {
        NonNullList<ItemStack> items = NonNullList.create();
        ModGroup.itemGroup.fill(items);
        // The tab's order is kept, and the tests rely on it: index 0 is the empty gem and index 1
        // is the full one.
        return items.stream().filter(s -> s.func_77973_b() == ItemRegistry.prismgem.get()).collect(Collectors.toList());
    }

    /** A soul crystal block charged to 20 FE by the player standing beside it (4 FE per 21 ticks). */
    private static BlockPos chargedGenerator(ServerWorld world, ServerPlayerEntity player) {
        BlockPos pos = TestGame.place(player, BlockRegistry.soulcrystalblock.get(), new BlockPos(5, 0, 0));
        // 5 × 21 = 105 ticks at 4 FE per 21 ticks gives 5 × 4 = 20 FE.
        TestGame.tick(world, 5 * 21);
        assertEquals(20, energyAt(world, pos));
        return pos;
    }

    @Test
    void crouchingGemFillsAGrinderAndChargesFromAGenerator() {
        ServerWorld world = TestGame.world();
        ServerPlayerEntity player = TestGame.player(world, 0.5, 1, 3.5);
        BlockPos grinder = TestGame.place(player, BlockRegistry.grinder.get(), new BlockPos(0, 0, 0));
        BlockPos generator = chargedGenerator(world, player);

        List<ItemStack> gems = tabGems();
        assertEquals(2, gems.size());
        ItemStack empty = gems.get(0);
        ItemStack full = gems.get(1);
        assertEquals(0, energy(empty));
        assertEquals(100000, energy(full));

        player.setCrouching(true);
        // The full gem gives the grinder 600 FE and keeps 100000 − 600 = 99400.
        assertEquals(ActionResultType.SUCCESS, useOn(player, full, grinder));
        assertEquals(600, energyAt(world, grinder));
        assertEquals(99400, energy(full));

        // The empty gem takes all 20 FE the generator holds, leaving it at 0.
        useOn(player, empty, generator);
        assertEquals(20, energy(empty));
        assertEquals(0, energyAt(world, generator));

        List<ITextComponent> tooltip = new ArrayList<>();
        full.func_77973_b().func_77624_a(full, world, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
        assertEquals("99400 FE / 100000 FE", tooltip.get(0).getString());
        // The energy property is the stored fraction of capacity: 99400 / 100000 = 0.994.
        assertEquals(0.994f, full.func_77973_b().getPropertyGetter(new ResourceLocation("energy")).call(full, world, player), 1e-6);
    }

    @Test
    void onlyWhatTheOtherSideCanTakeMovesAndOnlyWhileCrouching() {
        ServerWorld world = TestGame.world();
        ServerPlayerEntity player = TestGame.player(world, 0.5, 1, 3.5);
        BlockPos grinder = TestGame.place(player, BlockRegistry.grinder.get(), new BlockPos(0, 0, 0));
        BlockPos generator = chargedGenerator(world, player);
        BlockPos lantern = TestGame.place(player, BlockRegistry.netherlantern.get(), new BlockPos(2, 0, 0));
        ItemStack full = tabGems().get(1);
        ItemStack gem = tabGems().get(1);
        // Draining 10 FE leaves the second gem at 99990, with room for exactly 10 FE.
        gem.getCapability(CapabilityEnergy.ENERGY, null).ifPresent(e -> e.extractEnergy(10, false));

        // standing: nothing moves either way
        useOn(player, full, grinder);
        useOn(player, gem, generator);
        assertEquals(0, energyAt(world, grinder));
        assertEquals(100000, energy(full));
        assertEquals(20, energyAt(world, generator));
        assertEquals(99990, energy(gem));

        player.setCrouching(true);
        // a gem with 10 FE of room takes 10 of the generator's 20
        useOn(player, gem, generator);
        assertEquals(100000, energy(gem));
        assertEquals(10, energyAt(world, generator));
        // a full grinder takes nothing more, and the gem loses nothing
        useOn(player, full, grinder);
        useOn(player, full, grinder);
        // The first crouching use moved 600 FE into an empty grinder and the second moved none, so
        // 600 is all the grinder holds.
        assertEquals(99400, energy(full));
        assertEquals(600, energyAt(world, grinder));
        // a block without a tile entity: nothing happens
        assertEquals(ActionResultType.SUCCESS, useOn(player, full, lantern));
        assertEquals(99400, energy(full));
    }
}
