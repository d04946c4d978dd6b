// Stand-in for net.minecraft.world.World: only what the hnkinvention mod calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.world.dimension.Dimension;
import net.minecraft.world.dimension.DimensionType;

/** A world of block states and tile entities by position, plus entities, time and weather. */
public class World implements IWorld {
    public final boolean field_72995_K;
    public final Random rand = new Random();
    private final RecipeManager recipeManager;
    private final Dimension dimension;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long dayTime;
    private boolean raining;
    private boolean thundering;

    public World(DimensionType type, boolean isRemote, RecipeManager recipes) {
        this.field_72995_K = isRemote;
        this.recipeManager = recipes;
        this.dimension = new Dimension(type);
    }

    // ---- blocks and tile entities

    @Override
    public BlockState func_180495_p(BlockPos pos) {
        BlockState state = states.get(pos);
        return state != null ? state : Blocks.field_150350_a.func_176223_P();
    }

    /**
     * The flags are ignored here: unlike the game, neighbours are never updated and the new
     * block's onBlockAdded is never called.
     */
    @Override
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        BlockState old = func_180495_p(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) states.remove(pos); else states.put(pos, state);
        Block newBlock = state.func_177230_c();
        // As the game's chunk does: a server world tells the old block of every change, even to its own block.
        if (!field_72995_K || old.func_177230_c() != newBlock) {
            old.func_177230_c().func_196243_a(old, this, pos, state, false);
        }
        if (newBlock.hasTileEntity(state) && func_175625_s(pos) == null) {
            TileEntity te = newBlock.createTileEntity(state, this);
            if (te != null) setTileEntity(pos, te);
        }
        return true;
    }

    @Nullable
    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }

    public void setTileEntity(BlockPos pos, TileEntity te) {
        TileEntity old = tileEntities.put(pos, te);
        if (old != null && old != te) old.func_145843_s();
        te.setWorldAndPos(this, pos);
    }

    public void removeTileEntity(BlockPos pos) {
        TileEntity te = tileEntities.remove(pos);
        if (te != null) te.func_145843_s();
    }

    public List<TileEntity> getLoadedTileEntities() {
        return new ArrayList<>(tileEntities.values());
    }

    public RecipeManager func_199532_z() {
        return recipeManager;
    }

    // ---- time, weather, dimension

    public long func_72820_D() {
        return dayTime;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    public boolean func_72896_J() {
        return raining;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    public boolean func_72911_I() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public Dimension func_201675_m() {
        return dimension;
    }

    // ---- entities

    public boolean addEntity(Entity entity) {
        entity.field_70170_p = this;
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entity.remove();
        entities.remove(entity);
    }

    /** The living entities of this world, in the order they were added. */
    public List<Entity> getAllEntities() {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entities) if (e.isAlive()) list.add(e);
        return list;
    }

    /** Entities of that class (or a subclass) whose position lies inside the box. */
    public <T extends Entity> List<T> func_217357_a(Class<? extends T> type, AxisAlignedBB box) {
        List<T> list = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            // Only the entity's position is tested, and spectators are kept; the game tests the
            // entity's bounding box against the box and skips spectators.
            if (type.isInstance(e) && box.contains(e.func_226277_ct_(), e.func_226278_cu_(), e.func_226281_cx_())) {
                list.add(type.cast(e));
            }
        }
        return list;
    }

    /** Nearest player within distance (negative: any distance); skips spectators, and creative players when the flag is set. */
    @Nullable
    public PlayerEntity func_217366_a(double x, double y, double z, double distance, boolean creativePlayers) {
        PlayerEntity best = null;
        double bestSq = -1;
        for (Entity e : getAllEntities()) {
            if (!(e instanceof PlayerEntity) || e.isSpectator()) continue;
            PlayerEntity player = (PlayerEntity) e;
            if (creativePlayers && player.isCreative()) continue;
            double sq = player.func_70092_e(x, y, z);
            if ((distance < 0 || sq < distance * distance) && (best == null || sq < bestSq)) {
                best = player;
                bestSq = sq;
            }
        }
        return best;
    }

    // ---- ticking

    public void tick() {
        dayTime++;
        for (TileEntity te : getLoadedTileEntities()) {
            if (te instanceof ITickableTileEntity && !te.isRemoved()) {
                ((ITickableTileEntity) te).func_73660_a();
            }
        }
        for (Entity e : getAllEntities()) {
            if (e.isAlive()) e.tick();
        }
        entities.removeIf(e -> !e.isAlive());
    }

    // ---- ray tracing

    /** Walks the blocks the segment passes through (in order) and returns the first hit on a block's shape. */
    public BlockRayTraceResult func_217299_a(RayTraceContext context) {
        // The context's block and fluid modes are ignored: every block is traced against its shape
        // with a dummy context and fluids are never hit, unlike the game.
        Vec3d start = context.getStart();
        Vec3d end = context.getEnd();
        double sx = start.field_72450_a, sy = start.field_72448_b, sz = start.field_72449_c;
        double dx = end.field_72450_a - sx, dy = end.field_72448_b - sy, dz = end.field_72449_c - sz;
        int x = (int) Math.floor(sx), y = (int) Math.floor(sy), z = (int) Math.floor(sz);
        int stepX = dx > 0 ? 1 : -1, stepY = dy > 0 ? 1 : -1, stepZ = dz > 0 ? 1 : -1;
        double tDeltaX = dx == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dx);
        double tDeltaY = dy == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dy);
        double tDeltaZ = dz == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dz);
        double tMaxX = dx == 0 ? Double.POSITIVE_INFINITY : (dx > 0 ? x + 1 - sx : sx - x) * tDeltaX;
        double tMaxY = dy == 0 ? Double.POSITIVE_INFINITY : (dy > 0 ? y + 1 - sy : sy - y) * tDeltaY;
        double tMaxZ = dz == 0 ? Double.POSITIVE_INFINITY : (dz > 0 ? z + 1 - sz : sz - z) * tDeltaZ;
        double[] s = {sx, sy, sz};
        double[] d = {dx, dy, dz};
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockRayTraceResult hit = hitBlock(pos, s, d);
            if (hit != null) return hit;
            double next = Math.min(tMaxX, Math.min(tMaxY, tMaxZ));
            if (next > 1) break;
            if (next == tMaxX) { x += stepX; tMaxX += tDeltaX; }
            else if (next == tMaxY) { y += stepY; tMaxY += tDeltaY; }
            else { z += stepZ; tMaxZ += tDeltaZ; }
        }
        return BlockRayTraceResult.createMiss(end, facingOf(-dx, -dy, -dz), new BlockPos(end.field_72450_a, end.field_72448_b, end.field_72449_c));
    }

    @Nullable
    private BlockRayTraceResult hitBlock(BlockPos pos, double[] s, double[] d) {
        BlockState state = func_180495_p(pos);
        if (state.isAir()) return null;
        double[] o = {pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()};
        BlockRayTraceResult best = null;
        double bestT = Double.POSITIVE_INFINITY;
        for (AxisAlignedBB bb : state.func_177230_c().func_220053_a(state, this, pos, ISelectionContext.dummy()).toBoundingBoxList()) {
            double[] min = {o[0] + bb.minX, o[1] + bb.minY, o[2] + bb.minZ};
            double[] max = {o[0] + bb.maxX, o[1] + bb.maxY, o[2] + bb.maxZ};
            double tEnter = Double.NEGATIVE_INFINITY, tExit = Double.POSITIVE_INFINITY;
            int axis = -1;
            boolean hit = true;
            for (int a = 0; a < 3 && hit; a++) {
                if (d[a] == 0) {
                    hit = s[a] >= min[a] && s[a] <= max[a];
                    continue;
                }
                double t1 = (min[a] - s[a]) / d[a], t2 = (max[a] - s[a]) / d[a];
                if (Math.min(t1, t2) > tEnter) { tEnter = Math.min(t1, t2); axis = a; }
                tExit = Math.min(tExit, Math.max(t1, t2));
            }
            if (!hit || tEnter > tExit || tExit < 0 || tEnter > 1 || tEnter >= bestT) continue;
            boolean inside = tEnter < 0;
            double t = Math.max(tEnter, 0);
            double[] p = {s[0] + d[0] * t, s[1] + d[1] * t, s[2] + d[2] * t};
            Direction face;
            if (inside || axis < 0) {
                face = facingOf(-d[0], -d[1], -d[2]);
            } else {
                p[axis] = d[axis] > 0 ? min[axis] : max[axis];
                face = axis == 0 ? (d[0] > 0 ? Direction.WEST : Direction.EAST)
                        : axis == 1 ? (d[1] > 0 ? Direction.DOWN : Direction.UP)
                        : (d[2] > 0 ? Direction.NORTH : Direction.SOUTH);
            }
            bestT = t;
            best = new BlockRayTraceResult(new Vec3d(p[0], p[1], p[2]), face, pos, inside);
        }
        return best;
    }

    /** The direction closest to the vector (as the game's Direction.getFacingFromVector). */
    private static Direction facingOf(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
