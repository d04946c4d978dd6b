/*
 * Finds the block a player is looking at by casting a ray from the eyes along the look direction
 * for a given distance. getTargetBlockResult does the trace and corrects the hit position,
 * getTargetBlockPos takes the position from that result, and getTargetBlock reads the block state
 * there. Each returns null when the ray reaches nothing.
 */
package com.dallalin.www.hnkinvention.utility;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class RayTraceUtility {

    /**
     * maxdistance is measured in blocks. A null position means nothing was hit in range, so
     * callers must handle a null state.
     */
    public static BlockState getTargetBlock(PlayerEntity player, World world, int maxdistance) {
        BlockPos blockpos = getTargetBlockPos(player, world, maxdistance);
        if (blockpos == null) {
            return null;
        }
        BlockState blockstate = world.func_180495_p(blockpos);
        return blockstate;
    }

    public static BlockPos getTargetBlockPos(PlayerEntity player, World world, int maxdistance) {
        BlockRayTraceResult rayTraceResult = getTargetBlockResult(player, world, maxdistance);
        if (rayTraceResult != null) {
            return rayTraceResult.func_216350_a();
        }
        return null;
    }

    /**
     * Example: looking straight down from eyes at y 65.62 with maxdistance 5 ends the ray at y
     * 60.62. A top-face hit on the block at y 63 reports y 64.0, which floors to 64 until the UP
     * step lowers it to 63.
     */
    public static BlockRayTraceResult getTargetBlockResult(PlayerEntity player, World world, int maxdistance) {
        Vec3d eyeBase = player.func_174791_d();
        // The base vector is the feet position, so eye height is added to y to start the ray where
        // the player sees from.
        Vec3d eyePos = new Vec3d(eyeBase.field_72450_a, eyeBase.field_72448_b+player.func_70047_e(), eyeBase.field_72449_c);
        Vec3d lookVec = player.func_70676_i(1.0F);
        // The look vector has unit length, so scaling it by maxdistance puts the end point exactly
        // that many blocks away. A maxdistance of 0 makes the ray zero length.
        Vec3d endPos = eyePos.func_72441_c(lookVec.func_82615_a()*maxdistance, lookVec.func_82617_b()*maxdistance, lookVec.func_82616_c()*maxdistance);
        // OUTLINE mode traces against block outline shapes, and FluidMode.ANY lets fluid surfaces
        // stop the ray, so the returned position may be a fluid block.
        BlockRayTraceResult rayTraceResult = world.func_217299_a(new RayTraceContext(eyePos, endPos, RayTraceContext.BlockMode.OUTLINE, RayTraceContext.FluidMode.ANY, player));
        if (rayTraceResult != null && rayTraceResult.func_216346_c() != RayTraceResult.Type.MISS) {
            double xm = rayTraceResult.func_216347_e().func_82615_a();
            double ym = rayTraceResult.func_216347_e().func_82617_b();
            double zm = rayTraceResult.func_216347_e().func_82616_c();
            // Hits on the south, east and top faces lie on the next block's boundary; step back into the hit block
            if (rayTraceResult.func_216354_b() == Direction.SOUTH) {
                zm = zm - 1;
            }
            if (rayTraceResult.func_216354_b() == Direction.EAST) {
                xm = xm - 1;
            }
            if (rayTraceResult.func_216354_b() == Direction.UP) {
                ym = ym - 1;
            }
            // The rebuilt result keeps the original hit vector and face but uses the corrected
            // position, because BlockPos floors each coordinate.
            return new BlockRayTraceResult(rayTraceResult.func_216347_e(), rayTraceResult.func_216354_b(), new BlockPos(xm, ym, zm), false);
        }
        return null;
    }
}
