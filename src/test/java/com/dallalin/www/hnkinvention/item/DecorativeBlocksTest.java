/*
 * Places blocks with a test player and checks the states that result: facing, light value and
 * outline shape. Six facing blocks go at x 0 to 5 on row z 0, with the player turned a further 90
 * degrees for each, and each must face Direction.fromAngle of that yaw. Light values are checked
 * on row z 5, plus one nether server state with SERVER_STATE set to 1. The four shape blocks
 * continue along row z 0 by reusing the counter x, so they never land on a block already placed.
 */
package com.dallalin.www.hnkinvention.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dallalin.www.hnkinvention.TestGame;
import com.dallalin.www.hnkinvention.block.generator.NetherAIServer;
import com.dallalin.www.hnkinvention.block.generator.NetherServer;
import com.dallalin.www.hnkinvention.block.nether_civil.BrokenCivilizationArchiveServer;
import com.dallalin.www.hnkinvention.block.nether_civil.BrokenControlPanel;
import com.dallalin.www.hnkinvention.block.nether_civil.BrokenNetherAIServer;
import com.dallalin.www.hnkinvention.block.nether_civil.BrokenNetherServer;
import com.dallalin.www.hnkinvention.utility.BlockRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.state.DirectionProperty;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.world.server.ServerWorld;
import org.junit.jupiter.api.Test;

class DecorativeBlocksTest {

    @Test
    void placedBlocksFaceThePlacerAndGiveTheirLightAndShape() {
        ServerWorld world = TestGame.world();
        ServerPlayerEntity player = TestGame.player(world, 0.5, 1, -3.5);
        // LinkedHashMap keeps insertion order, so each block gets the same x and the same yaw on
        // every run.
        Map<Block, DirectionProperty> facing = new LinkedHashMap<>();
        facing.put(BlockRegistry.brokencivilizationarchiveserver.get(), BrokenCivilizationArchiveServer.FACING);
        facing.put(BlockRegistry.brokencontrolpanel.get(), BrokenControlPanel.FACING);
        facing.put(BlockRegistry.brokennetheraiserver.get(), BrokenNetherAIServer.FACING);
        facing.put(BlockRegistry.brokennetherserver.get(), BrokenNetherServer.FACING);
        facing.put(BlockRegistry.netherserver.get(), NetherServer.FACING);
        facing.put(BlockRegistry.netheraiserver.get(), NetherAIServer.FACING);
        int x = 0;
        for (Map.Entry<Block, DirectionProperty> e : facing.entrySet()) {
            // Yaws run 0, 90, 180, 270, 360 and 450, so the last two blocks check yaws past a full
            // turn.
            float yaw = 90 * x; // one yaw per block
            player.setRotation(yaw, 0);
            BlockState state = world.func_180495_p(TestGame.place(player, e.getKey(), new BlockPos(x++, 0, 0)));
            assertEquals(e.getKey(), state.func_177230_c());
            assertEquals(Direction.fromAngle(yaw), state.func_177229_b(e.getValue()), e.getKey() + " at yaw " + yaw);
        }

        // light[i] is the expected light value of lit[i]: the broken lantern gives none, and both
        // servers give 10 in the state they are placed in.
        int[] light = {15, 0, 15, 10, 10};
        Block[] lit = {BlockRegistry.netherlantern.get(), BlockRegistry.brokennetherlantern.get(), BlockRegistry.brokenportalframe.get(),
                BlockRegistry.netherserver.get(), BlockRegistry.netheraiserver.get()};
        for (int i = 0; i < lit.length; i++) {
            BlockPos pos = TestGame.place(player, lit[i], new BlockPos(i, 0, 5));
            assertEquals(light[i], world.func_180495_p(pos).getLightValue(), lit[i].toString());
        }
        // Reads back the nether server from index 3 of the light row; the state with SERVER_STATE
        // 1 is only built here, not written to the world, and it must give 15 instead of 10.
        BlockState on = world.func_180495_p(new BlockPos(3, 1, 5)).func_206870_a(NetherServer.SERVER_STATE, 1);
        assertEquals(15, on.getLightValue());

        // The expected box fills the block in x and z but runs only from 0.25 to 0.75 in y, a
        // half-height box centred vertically.
        AxisAlignedBB slab = new AxisAlignedBB(0, 0.25, 0, 1, 0.75, 1);
        for (Block block : new Block[] {BlockRegistry.brokennetherserver.get(), BlockRegistry.brokennetheraiserver.get(),
                BlockRegistry.netherserver.get(), BlockRegistry.netheraiserver.get()}) {
            // x is 6 after the facing loop, so these four blocks land at x 6 to 9.
            BlockPos pos = TestGame.place(player, block, new BlockPos(x++, 0, 0));
            BlockState state = world.func_180495_p(pos);
            assertEquals(slab, block.func_220053_a(state, world, pos, ISelectionContext.dummy()).getBoundingBox(), block.toString());
        }
    }
}
