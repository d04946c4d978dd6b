/*
 * Checks RayTraceUtility against a single nether lantern at (0, 64, 0). A player placed and turned
 * toward one face of it must get the lantern's position, and its block state, within a given
 * reach. Every case builds a fresh world with the target, so cases share no state.
 */
package com.dallalin.www.hnkinvention.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dallalin.www.hnkinvention.TestGame;
import com.dallalin.www.hnkinvention.utility.BlockRegistry;
import com.dallalin.www.hnkinvention.utility.RayTraceUtility;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import org.junit.jupiter.api.Test;

class RayTraceUtilityTest {
    private static final BlockPos TARGET = new BlockPos(0, 64, 0);
    /** Feet height at which a player's eyes (1.62 up) are level with the target's middle. */
    private static final double LEVEL = 64.5 - 1.62;

    private static ServerWorld worldWithTarget() {
        ServerWorld world = TestGame.world();
        world.func_180501_a(TARGET, BlockRegistry.netherlantern.get().func_176223_P(), 3);
        return world;
    }

    private static ServerPlayerEntity looking(ServerWorld world, double x, double y, double z, float yaw, float pitch) {
        ServerPlayerEntity player = TestGame.player(world, x, y, z);
        player.setRotation(yaw, pitch);
        return player;
    }

    @Test
    void aPlayerLookingAtABlockGetsThatBlock() {
        ServerWorld world = worldWithTarget();
        // Standing at z −3.5 with yaw 0 (south, toward +z), the player's eyes are 3.5 blocks from
        // the lantern's north face at z 0, inside reach 5.
        ServerPlayerEntity player = looking(world, 0.5, LEVEL, -3.5, 0, 0);
        assertEquals(TARGET, RayTraceUtility.getTargetBlockPos(player, world, 5));
        // getTargetBlock must return the very state the world holds at that position, not just an
        // equal one.
        assertSame(world.func_180495_p(TARGET), RayTraceUtility.getTargetBlock(player, world, 5));
    }

    @Test
    void everyFaceLeadsBackToTheBlockWithinTheDistanceOnly() {
        // Each view is x, feet y, z, yaw and pitch; the south and east views stand 3.5 blocks from
        // their face, and the top view's eyes at 66 + 1.62 = 67.62 are 2.62 above the top face at
        // 65.
        double[][] views = {
                {0.5, LEVEL, 4.5, 180, 0},  // south face
                {4.5, LEVEL, 0.5, 90, 0},   // east face
                {0.5, 66, 0.5, 0, 90},      // top face
        };
        for (double[] v : views) {
            ServerWorld world = worldWithTarget();
            ServerPlayerEntity player = looking(world, v[0], v[1], v[2], (float) v[3], (float) v[4]);
            assertEquals(TARGET, RayTraceUtility.getTargetBlockPos(player, world, 5), "yaw " + v[3] + " pitch " + v[4]);
        }

        ServerWorld world = worldWithTarget();
        // From z −7.5 the north face is 7.5 blocks away: beyond reach 5 but within reach 8.
        ServerPlayerEntity far = looking(world, 0.5, LEVEL, -7.5, 0, 0);
        assertNull(RayTraceUtility.getTargetBlock(far, world, 5), "7 blocks away is out of reach at distance 5");
        assertEquals(TARGET, RayTraceUtility.getTargetBlockPos(far, world, 8));
    }
}
