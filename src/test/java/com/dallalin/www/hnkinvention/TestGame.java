/*
 * Gives tests a server world and a player, and does placing, right-clicking and ticking through
 * the block and item methods the game itself calls, so machine code runs its normal paths. world()
 * boots the mod before building the ServerWorld, and the other helpers take a world made that way.
 * handlers() gathers a tile entity's capability handles so a test can later see whether they were
 * invalidated.
 */
package com.dallalin.www.hnkinvention;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.fml.ModLoader;

/** Boots the mod once (as the game does) and does what a player does in a world. */
public final class TestGame {
    private TestGame() {
    }

    public static ServerWorld world(DimensionType type) {
        // Boots before the world is built, so the registries are filled by the time a test places
        // blocks or opens menus.
        ModLoader.boot();
        return new ServerWorld(ModLoader.getServer(), type);
    }

    public static ServerWorld world() {
        return world(DimensionType.OVERWORLD);
    }

    public static ServerPlayerEntity player(ServerWorld world, double x, double y, double z) {
        // The player is positioned and then added to the world, so the world's entity list holds
        // it.
        ServerPlayerEntity player = new ServerPlayerEntity(world, "Tester");
        player.setPosition(x, y, z);
        world.addEntity(player);
        return player;
    }

    /** The player places the block's item on top of {@code below}; returns where it stands. */
    public static BlockPos place(ServerPlayerEntity player, Block block, BlockPos below) {
        player.setHeldItem(Hand.MAIN_HAND, new ItemStack(block));
        // The hit is the centre of below's top face with face UP, which is the click a player
        // makes to put a block on top of it.
        BlockRayTraceResult hit = new BlockRayTraceResult(new Vec3d(below.func_177958_n() + 0.5, below.func_177956_o() + 1, below.func_177952_p() + 0.5), Direction.UP, below, false);
        // Runs the held stack's own use logic, so the block goes through the normal placement path
        // for its item.
        player.func_184614_ca().onItemUse(new ItemUseContext(player, Hand.MAIN_HAND, hit));
        return below.up();
    }

    /** The player right-clicks the block at {@code pos}. */
    public static ActionResultType use(World world, PlayerEntity player, BlockPos pos) {
        BlockState state = world.func_180495_p(pos);
        BlockRayTraceResult hit = new BlockRayTraceResult(new Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 1, pos.func_177952_p() + 0.5), Direction.UP, pos, false);
        // Calls the block's activation with the main hand and a top-face hit, and returns its
        // result type.
        return state.func_177230_c().func_225533_a_(state, world, pos, player, Hand.MAIN_HAND, hit);
    }

    public static void tick(World world, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each world.tick() advances one game tick.
            world.tick();
        }
    }

    /** The energy and item handlers a neighbour on the top, bottom or north face can hold. */
    public static List<LazyOptional<?>> handlers(TileEntity te) {
        List<LazyOptional<?>> held = new ArrayList<>();
        // Three faces times two capabilities gives at most six handles, and only present ones are
        // kept.
        for (Direction side : new Direction[] {Direction.UP, Direction.DOWN, Direction.NORTH}) {
            for (Capability<?> cap : new Capability<?>[] {CapabilityEnergy.ENERGY, CapabilityItemHandler.ITEM_HANDLER_CAPABILITY}) {
                LazyOptional<?> handler = te.getCapability(cap, side);
                if (handler.isPresent()) held.add(handler);
            }
        }
        return held;
    }
}
