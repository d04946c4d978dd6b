/*
 * Checks four Nether structures generated with a fixed seed. generate() walks Nether chunks along
 * x until the named structure starts alone. The shape tests then read blocks through at(), which
 * maps piece-relative coordinates to world positions using the piece's bounding box and facing.
 * Each shape test scans a box of piece coordinates and matches every block against the rule for
 * its cell, counting blocks by kind where a ratio is asserted. The last two tests check that the
 * same chunks give no start with a plains or End biome, and that each piece writes to NBT, reads
 * back as the same type and builds the same blocks.
 */
package com.dallalin.www.hnkinvention.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.dallalin.www.hnkinvention.TestGame;
import com.dallalin.www.hnkinvention.utility.BlockRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.structure.StructurePiece;
import net.minecraft.world.gen.feature.structure.StructureStart;
import net.minecraft.world.gen.feature.template.TemplateManager;
import net.minecraft.world.server.ServerWorld;
import org.junit.jupiter.api.Test;

/** The four nether structures start in Nether chunks, build their pieces, and reload from NBT. */
class NetherStructuresTest {
    /**
     * Every generator here shares this seed, so the same chunk index yields the same starts in
     * each test.
     */
    private static final long SEED = 20200101L;

    private static ServerWorld nether() {
        // Returns a fresh Nether world on each call; the reload test builds into two of them.
        return TestGame.world(DimensionType.field_223228_b_);
    }

    /**
     * Generates Nether chunks four apart (no piece reaches another's box) until {@code name} starts
     * alone in one and its piece passes {@code wanted}; its blocks are then in {@code world}.
     */
    private static StructurePiece generate(World world, String name, Predicate<StructurePiece> wanted) {
        // Each call makes its own generator with SEED, so the search tries the same chunks in the
        // same order every time.
        ChunkGenerator<?> generator = new ChunkGenerator<>(world, SEED);
        for (int i = 0; i < 4000; i++) {
            // Chunk x is 4i and z is 0, all with the Nether biome.
            List<StructureStart> starts = generator.generateStructures(4 * i, 0, Biomes.field_76778_j);
            // Skips chunks with no start, with several starts, or with a different structure.
            if (starts.size() == 1 && starts.get(0).getStructure().func_143025_a().equals(name)) {
                assertEquals(1, starts.get(0).getComponents().size());
                StructurePiece piece = starts.get(0).getComponents().get(0);
                // Chunk 4i begins at block 64i; for example, i = 3 gives minX 192.
                assertEquals(64 * i, piece.getBoundingBox().minX, "the piece starts at the chunk's first block");
                assertEquals(0, piece.getBoundingBox().minZ);
                // A piece that fails wanted does not end the search; later chunks are still tried.
                if (wanted.test(piece)) return piece;
            }
        }
        // fail throws, and its generic return type lets the call stand as the method's result.
        return fail(name + " never started");
    }

    /** World position of piece-relative coordinates, mapped through the orientation as StructurePiece documents. */
    private static BlockPos at(StructurePiece piece, int x, int y, int z) {
        MutableBoundingBox b = piece.getBoundingBox();
        Direction d = piece.getCoordBaseMode();
        // East and west swap the axes: piece x runs along world z and piece z along world x.
        boolean turned = d == Direction.WEST || d == Direction.EAST;
        // Facing north mirrors z from maxZ, so piece z 0 lands on maxZ; any other facing counts z
        // up from minZ.
        return new BlockPos(turned ? b.minX + z : b.minX + x, b.minY + y, d == Direction.NORTH ? b.maxZ - z : turned ? b.minZ + x : b.minZ + z);
    }

    private static Block block(World world, StructurePiece piece, int x, int y, int z) {
        return world.func_180495_p(at(piece, x, y, z)).func_177230_c();
    }

    private static Block air() {
        return Blocks.field_150350_a;
    }

    @Test
    void monitoringCenterIsATowerWithCutCornersLanternStripsAndTheAIServerOnTop() {
        ServerWorld world = nether();
        StructurePiece piece = generate(world, "nether_monitoring_center", p -> true);
        // The tower's base is at world y 3.
        assertEquals(3, piece.getBoundingBox().minY);
        Block bricks = Blocks.field_196653_dH, lantern = BlockRegistry.netherlantern.get(), broken = BlockRegistry.brokennetherlantern.get();
        // Twelve corner cells, three per corner, stay air at every height.
        Set<String> notch = new HashSet<>(Arrays.asList("0,0", "1,0", "0,1", "0,5", "0,6", "1,6", "5,0", "6,0", "6,1", "5,6", "6,6", "6,5"));
        // The middle cell of each side holds lanterns, broken lanterns or air.
        Set<String> strips = new HashSet<>(Arrays.asList("0,3", "3,0", "3,6", "6,3"));
        Map<Block, Integer> seen = new LinkedHashMap<>();
        for (int x = 0; x < 7; x++)
            for (int z = 0; z < 7; z++) {
                String cell = x + "," + z;
                int bricksInColumn = 0;
                for (int y = 0; y <= 70; y++) {
                    Block b = block(world, piece, x, y, z);
                    seen.merge(b, 1, Integer::sum);
                    if (notch.contains(cell)) assertSame(air(), b, cell + " y" + y);
                    else if (strips.contains(cell)) assertTrue(b == air() || b == lantern || b == broken, cell + " y" + y);
                    else assertTrue(b == air() || b == bricks, cell + " y" + y);
                    // Counts bricks per column for the wall check below.
                    if (b == bricks) bricksInColumn++;
                }
                // the cells next to the notches keep their walls
                if (!notch.contains(cell) && !strips.contains(cell)) assertTrue(bricksInColumn > 30, cell);
            }
        // Some lanterns are intact, and broken ones outnumber them.
        assertTrue(seen.get(lantern) > 0 && seen.get(broken) > seen.get(lantern), seen.toString());
        // Layer 71 holds the broken AI server only at the centre cell 3,3, with air everywhere
        // else.
        for (int x = 0; x < 7; x++)
            for (int z = 0; z < 7; z++)
                assertSame(x == 3 && z == 3 ? BlockRegistry.brokennetheraiserver.get() : air(), block(world, piece, x, 71, z));
    }

    /** Piece-relative y of the layers holding lanterns. */
    private static List<Integer> lanternLayers(World world, StructurePiece piece) {
        // A sorted set, so the returned list is ascending and each y appears once.
        Set<Integer> layers = new TreeSet<>();
        for (int y = 0; y < 40; y++)
            for (int x = 0; x < 12; x++)
                for (int z = 0; z < 15; z++) {
                    Block b = block(world, piece, x, y, z);
                    if (b == BlockRegistry.netherlantern.get() || b == BlockRegistry.brokennetherlantern.get()) layers.add(y);
                }
        return new ArrayList<>(layers);
    }

    @Test
    void serverCenterFloorsStackOneAboveAnotherWithLanternRingsAndARowOfServers() {
        ServerWorld world = nether();
        // Only a piece with at least six lantern layers is accepted, two for each of three floors.
        StructurePiece piece = generate(world, "nether_server_center", p -> lanternLayers(world, p).size() >= 6);
        assertEquals(32, piece.getBoundingBox().minY);
        Set<Block> allowed = new HashSet<>(Arrays.asList(air(), Blocks.field_196653_dH, BlockRegistry.netherlantern.get(),
                BlockRegistry.brokennetherlantern.get(), BlockRegistry.brokennetherserver.get()));
        int servers = 0, top = -1;
        boolean[] built = new boolean[40];
        for (int y = 0; y < 40; y++)
            for (int x = 0; x < 12; x++)
                for (int z = 0; z < 15; z++) {
                    Block b = block(world, piece, x, y, z);
                    // Only these five blocks may appear anywhere in the 12 by 40 by 15 scanned
                    // box.
                    assertTrue(allowed.contains(b), b + " at " + x + "," + y + "," + z);
                    if (b == BlockRegistry.brokennetherserver.get()) {
                        assertEquals(2, x, "servers stand against the x = 2 wall");
                        servers++;
                    }
                    if (b != air()) built[y] = true;
                    if (b != air()) top = y;
                }
        assertTrue(servers > 0);
        // Every layer from 0 up to the highest block holds at least one block.
        for (int y = 0; y <= top; y++) assertTrue(built[y], "no block at all in layer " + y + ": a floor floats");

        // each floor has lantern rings 4 and 2 below its top; floor tops lie 6..10 above its base,
        // and the next floor starts one above the previous top
        List<Integer> layers = lanternLayers(world, piece);
        int previousTop = -1;
        for (int floor = 0; floor < 3; floor++) {
            // Lantern layers pair up per floor; for example, layers 3 and 5 give a floor top of 7
            // over base 0, a height of 7 within 6 to 10, and the next floor's base is then 8.
            int lower = layers.get(2 * floor), upper = layers.get(2 * floor + 1);
            assertEquals(lower + 2, upper, layers.toString());
            int floorTop = upper + 2, base = previousTop + 1;
            assertTrue(floorTop - base >= 6 && floorTop - base <= 10, "floor " + floor + " in " + layers);
            previousTop = floorTop;
        }
    }

    /** Rows of a quarter ring: at y (and 29 - y) the ring holds z (and 29 - z) from FROM[y] to TO[y]. */
    private static final int[] FROM = {11, 9, 7, 6, 5, 4, 3, 2, 2, 1, 1, 0, 0, 0, 0};
    private static final int[] TO = {14, 10, 8, 6, 5, 4, 3, 2, 2, 1, 1, 0, 0, 0, 0};

    private static boolean onRing(int y, int z) {
        // A value past 29 would fold to a negative row, so it is off the ring.
        if (y > 29 || z > 29) return false;
        // Folds y and z into 0..14 by mirroring around 29, so one table covers all four quarters;
        // for example, y 0 and z 17 give row 0 and col 12, which lies within 11..14.
        int row = Math.min(y, 29 - y), col = Math.min(z, 29 - z);
        return col >= FROM[row] && col <= TO[row];
    }

    @Test
    void portalRuinIsFourFrameRingsWithAControlPanelAndAnObsidianStrip() {
        ServerWorld world = nether();
        StructurePiece piece = generate(world, "ruin_of_ancient_portal", p -> true);
        // The ruin's base is at world y 50.
        assertEquals(50, piece.getBoundingBox().minY);
        int panels = 0;
        for (int x = 0; x < 32; x++)
            for (int y = 0; y < 32; y++)
                for (int z = 0; z < 32; z++) {
                    Block b = block(world, piece, x, y, z);
                    String where = x + "," + y + "," + z;
                    if (b == BlockRegistry.brokencontrolpanel.get()) {
                        // Panels may appear only on layer 1 at x 1..2 and z 12..18, and exactly
                        // one is found.
                        assertTrue(y == 1 && x >= 1 && x <= 2 && z >= 12 && z <= 18, where);
                        panels++;
                    } else if (y == 0 && x <= 20 && z >= 13 && z <= 16) {
                        // Layer 0 holds an obsidian strip along x 0..20 at z 13..16.
                        assertSame(Blocks.field_150343_Z, b, where);
                    } else {
                        // Everything else is a frame block where x is 0..3 and (y, z) lies on the
                        // ring, and air elsewhere.
                        assertSame(x <= 3 && onRing(y, z) ? BlockRegistry.brokenportalframe.get() : air(), b, where);
                    }
                }
        assertEquals(1, panels);
    }

    @Test
    void serverPipeIsAGlassTubeWithPillarsAnObsidianRoofAndTheArchiveServerOnTop() {
        ServerWorld world = nether();
        StructurePiece piece = generate(world, "archive_server_pipe", p -> true);
        assertEquals(0, piece.getBoundingBox().minY);
        Block frame = BlockRegistry.brokenportalframe.get(), glass = Blocks.field_150359_w, grey = Blocks.field_196816_gr;
        Map<Block, Integer> seen = new LinkedHashMap<>();
        for (int x = 0; x < 20; x++)
            for (int z = 0; z < 20; z++) {
                // Corner columns hold frames, edge columns hold glass or grey, and the inside
                // stays air up to layer 128.
                boolean edgeX = x == 0 || x == 19, edgeZ = z == 0 || z == 19;
                for (int y = 0; y <= 128; y++) {
                    Block b = block(world, piece, x, y, z);
                    String where = x + "," + y + "," + z;
                    seen.merge(b, 1, Integer::sum);
                    if (edgeX && edgeZ) assertTrue(b == frame || b == air(), where);
                    else if (edgeX || edgeZ) assertTrue(b == glass || b == grey || b == air(), where);
                    else assertSame(air(), b, where);
                }
                // Layer 129 is obsidian over the whole 20 by 20 area.
                assertSame(Blocks.field_150343_Z, block(world, piece, x, 129, z));
                // Layer 130 holds the archive server only at 9,9.
                assertSame(x == 9 && z == 9 ? BlockRegistry.brokencivilizationarchiveserver.get() : air(), block(world, piece, x, 130, z));
            }
        // Frames number more than 480, four corner columns of 120 each; glass outnumbers grey, and
        // some grey is present.
        assertTrue(seen.get(frame) > 4 * 120 && seen.get(glass) > seen.get(grey) && seen.get(grey) > 0, seen.toString());
    }

    @Test
    void noStructureStartsOutsideTheNetherWhereEachStartsInTheNether() {
        ServerWorld world = nether();
        ChunkGenerator<?> generator = new ChunkGenerator<>(world, SEED);
        Set<String> startedInNether = new HashSet<>();
        // Runs until all four names have started; after 4000 chunks the failure lists those found.
        for (int i = 0; startedInNether.size() < 4; i++) {
            assertTrue(i < 4000, "only " + startedInNether + " started in the Nether");
            List<StructureStart> starts = generator.generateStructures(4 * i, 0, Biomes.field_76778_j);
            // Chunks without a Nether start are not tried with the other biomes.
            if (starts.isEmpty()) continue;
            for (Biome other : new Biome[] {Biomes.PLAINS, Biomes.THE_END}) {
                // The same chunk with a plains or End biome must yield no start.
                assertTrue(generator.generateStructures(4 * i, 0, other).isEmpty(), other + " chunk " + 4 * i);
            }
            starts.forEach(start -> startedInNether.add(start.getStructure().func_143025_a()));
        }
    }

    @Test
    void everyPieceReloadsThroughItsPieceTypeAsItselfAndBuildsTheSameShape() {
        String[] names = {"nether_server_center", "nether_monitoring_center", "ruin_of_ancient_portal", "archive_server_pipe"};
        for (String name : names) {
            StructurePiece piece = generate(nether(), name, p -> true);
            CompoundNBT nbt = piece.write(new CompoundNBT());
            // The piece's NBT id is its name in the minecraft namespace.
            assertEquals("minecraft:" + name, nbt.getString("id"));

            // Reads a new piece from that NBT alone.
            StructurePiece copy = StructurePiece.read(new TemplateManager(), nbt);
            assertSame(piece.getClass(), copy.getClass(), name);
            assertSame(piece.getStructurePieceType(), copy.getStructurePieceType(), name);
            // The copy must write exactly the same NBT.
            assertEquals(nbt, copy.write(new CompoundNBT()), name);

            // Two fresh Nether worlds let each piece build on its own.
            ServerWorld first = nether(), second = nether();
            MutableBoundingBox box = piece.getBoundingBox();
            // Both builds use the same seed and a Random seeded 5, so their random choices match
            // and the blocks can be compared one by one.
            piece.func_225577_a_(first, new ChunkGenerator<>(first, SEED), new Random(5), box, new ChunkPos(0, 0));
            copy.func_225577_a_(second, new ChunkGenerator<>(second, SEED), new Random(5), copy.getBoundingBox(), new ChunkPos(0, 0));
            int placed = 0;
            for (int x = box.minX; x <= box.maxX; x++)
                for (int y = box.minY; y <= box.maxY; y++)
                    for (int z = box.minZ; z <= box.maxZ; z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        assertEquals(first.func_180495_p(pos), second.func_180495_p(pos), name + " at " + pos);
                        if (!first.func_180495_p(pos).isAir()) placed++;
                    }
            // At least one block must be non-air, so two empty builds cannot pass as equal.
            assertFalse(placed == 0, name);
        }
    }
}
