/*
 * Checks that plates in a player's hotbar become crystals after one world tick, but only under set
 * conditions. The hold helper gives a new player 8 plates in one slot, runs one tick and reads
 * that slot back. The dawn, gaia and strange helpers each build a world for one case and return
 * only the item that ends up in the slot. Each plate has one passing case, which also checks that
 * all 8 plates convert, and one test of cases where the plate must stay unchanged. Time and
 * weather are set on the world before the player is added, so the plate sees them on its first
 * tick.
 */
package com.dallalin.www.hnkinvention.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dallalin.www.hnkinvention.TestGame;
import com.dallalin.www.hnkinvention.utility.BlockRegistry;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;

import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.ZombiePigmanEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

/** Plates held by a player turn into crystals on the player's inventory tick. */
class CrystalPlatesTest {
    private static final DimensionType OVERWORLD = DimensionType.OVERWORLD;
    private static final DimensionType NETHER = DimensionType.field_223228_b_;
    private static final DimensionType END = DimensionType.field_223229_c_;

    /**
     * A player at (x, y, z) facing {@code yaw} has 8 plates in hotbar slot {@code slot} (slot 0 is
     * selected) for one world tick; returns the stack in that slot.
     */
    private static ItemStack hold(ServerWorld world, Item plate, double x, double y, double z, float yaw, int slot) {
        ServerPlayerEntity player = TestGame.player(world, x, y, z);
        player.setRotation(yaw, 0);
        // The slot is overwritten rather than merged, so each call starts from exactly 8 plates
        // whatever was there before.
        player.field_71071_by.mainInventory.set(slot, new ItemStack(plate, 8));
        // One tick is all the tests allow, so the conversion has to happen on the first inventory
        // tick.
        TestGame.tick(world, 1);
        // The slot is read again after the tick, so this returns whatever stack replaced the
        // plates, not the stack put in above.
        return player.field_71071_by.mainInventory.get(slot);
    }

    /**
     * Places n copies of the mob in a row along x, 0.1 apart, starting at (x, y, z); ten mobs span
     * x to x + 0.9, and n of 0 places none.
     */
    private static void spawn(World world, Function<World, Entity> mob, int n, double x, double y, double z) {
        for (int i = 0; i < n; i++) {
            Entity entity = mob.apply(world);
            entity.setPosition(x + i * 0.1, y, z);
            world.addEntity(entity);
        }
    }

    /**
     * Builds a world of the given dimension with its clock, rain and thunder already set.
     */
    private static ServerWorld world(DimensionType type, long dayTime, boolean rain, boolean thunder) {
        ServerWorld world = TestGame.world(type);
        world.setDayTime(dayTime);
        world.setRaining(rain);
        world.setThundering(thunder);
        return world;
    }

    // ---- dawn crystal plate

    private static Item dawn(ServerWorld world, float yaw, int slot) {
        // Every dawn case holds the plate at (0.5, 64, 0.5); only the world, the yaw and the slot
        // change.
        return hold(world, ItemRegistry.dawncrystalplate.get(), 0.5, 64, 0.5, yaw, slot).func_77973_b();
    }

    @Test
    void dawnPlateFacingEastAtDawnBecomesDawnCrystals() {
        // Day time 23500 is in the last 500 ticks of the 24000-tick day and yaw 270 faces east, so
        // every dawn condition holds here.
        ItemStack held = hold(world(OVERWORLD, 23500, false, false), ItemRegistry.dawncrystalplate.get(), 0.5, 64, 0.5, 270, 0);
        assertSame(ItemRegistry.dawncrystal.get(), held.func_77973_b());
        assertEquals(8, held.func_190916_E());
    }

    @Test
    void dawnPlateStaysWhenAnyConditionFails() {
        ModLoader.boot();
        Item plate = ItemRegistry.dawncrystalplate.get();
        assertSame(plate, dawn(world(OVERWORLD, 23500, false, false), 180, 0), "facing north");
        assertSame(plate, dawn(world(OVERWORLD, 23500, false, false), 270, 1), "not selected");
        // 24000 + 18000 = 42000 is the same time of day as 18000, one day later, so this case is
        // about the hour and not about the first day only.
        assertSame(plate, dawn(world(OVERWORLD, 24000 + 18000, false, false), 270, 0), "midnight of a later day");
        assertSame(plate, dawn(world(OVERWORLD, 23500, true, false), 270, 0), "rain");
        assertSame(plate, dawn(world(OVERWORLD, 23500, false, true), 270, 0), "thunder");
        assertSame(plate, dawn(world(NETHER, 23500, false, false), 270, 0), "nether");
    }

    // ---- gaia crystal plate

    /** Holds the plate at (0.5, y, 0.5) with {@code pigs} pigs and {@code pigmen} pigmen at (dx, dy, 0) from the holder. */
    private static Item gaia(DimensionType type, double y, int pigs, int pigmen, double dx, double dy, int slot) {
        ServerWorld world = TestGame.world(type);
        // Pigs and pigmen are placed at the same base point, so in the mixed cases both groups
        // share one spot.
        spawn(world, PigEntity::new, pigs, 0.5 + dx, y + dy, 0.5);
        spawn(world, ZombiePigmanEntity::new, pigmen, 0.5 + dx, y + dy, 0.5);
        return hold(world, ItemRegistry.gaiacrystalplate.get(), 0.5, y, 0.5, 0, slot).func_77973_b();
    }

    @Test
    void gaiaPlateAmongPigsInTheNetherOrPigmenUndergroundBecomesGaiaCrystals() {
        ServerWorld nether = TestGame.world(NETHER);
        // Ten pigs at (2, 100, 1) stand 1.5 to 2.4 blocks east and 0.5 south of the holder at
        // (0.5, 100, 0.5), at the same height.
        spawn(nether, PigEntity::new, 10, 2, 100, 1);
        ItemStack held = hold(nether, ItemRegistry.gaiacrystalplate.get(), 0.5, 100, 0.5, 0, 0);
        assertSame(ItemRegistry.gaiacrystal.get(), held.func_77973_b());
        assertEquals(8, held.func_190916_E());

        // Three pigmen at dx -3, dy 0.5 stand at y 18, half a block above a holder at y 17.5,
        // which is the overworld passing case.
        assertSame(ItemRegistry.gaiacrystal.get(), gaia(OVERWORLD, 17.5, 0, 3, -3, 0.5, 0));
    }

    @Test
    void gaiaPlateStaysWhenAnyConditionFails() {
        ModLoader.boot();
        Item plate = ItemRegistry.gaiacrystalplate.get();
        assertSame(plate, gaia(OVERWORLD, 18, 10, 0, 0, 0, 0), "surface at y 18");
        assertSame(plate, gaia(END, 10, 10, 0, 0, 0, 0), "the End");
        assertSame(plate, gaia(NETHER, 64, 9, 0, 0, 0, 0), "nine pigs");
        assertSame(plate, gaia(NETHER, 64, 0, 2, 0, 0, 0), "two pigmen");
        assertSame(plate, gaia(NETHER, 64, 9, 2, 0, 0, 0), "pigs and pigmen are not added up");
        // With dx 5.5 the ten pigs stand 5.5 to 6.4 blocks to the side, which the plate must treat
        // as out of range.
        assertSame(plate, gaia(NETHER, 64, 10, 3, 5.5, 0, 0), "too far sideways");
        assertSame(plate, gaia(NETHER, 64, 10, 3, 0, 0, 1), "not selected");
    }

    // ---- strange plate

    private static Item strange(DimensionType type, double x, double y, double z, boolean blockBelow, int slot) {
        // Each strange case gets a fresh world; blockBelow puts a nether lantern in the block
        // under the holder's feet.
        ServerWorld world = TestGame.world(type);
        if (blockBelow) {
            // BlockPos floors its coordinates, so a holder at y 129 gets the lantern at y 128,
            // directly beneath.
            world.func_180501_a(new BlockPos(x, y - 1, z), BlockRegistry.netherlantern.get().func_176223_P(), 3);
        }
        return hold(world, ItemRegistry.strangeplate.get(), x, y, z, 0, slot).func_77973_b();
    }

    @Test
    void strangePlateHighAndFarOutInTheEndBecomesEndCrystals() {
        // At (2001.5, 129, 2001.5), x and z are both past 2000 and the feet are above y 128.
        ItemStack held = hold(TestGame.world(END), ItemRegistry.strangeplate.get(), 2001.5, 129, 2001.5, 0, 0);
        assertSame(ItemRegistry.endcrystal.get(), held.func_77973_b());
        assertEquals(8, held.func_190916_E());
    }

    @Test
    void strangePlateStaysWhenAnyConditionFails() {
        ModLoader.boot();
        Item plate = ItemRegistry.strangeplate.get();
        // The failing inputs bracket each limit: 128.5 fails where 129 passes, and 2000.5 fails
        // where 2001.5 passes, on both x and z.
        assertSame(plate, strange(END, 2001.5, 128.5, 2001.5, false, 0), "y 128");
        assertSame(plate, strange(END, 2000.5, 129, 2001.5, false, 0), "x 2000");
        assertSame(plate, strange(END, 2001.5, 129, 2000.5, false, 0), "z 2000");
        // Negative coordinates of the same size still fail, so the limits apply to the signed
        // coordinates, not to their absolute values.
        assertSame(plate, strange(END, -2001.5, 129, -2001.5, false, 0), "negative x and z");
        assertSame(plate, strange(END, 2001.5, 129, 2001.5, true, 0), "block below");
        assertSame(plate, strange(NETHER, 2001.5, 129, 2001.5, false, 0), "the Nether");
        assertSame(plate, strange(END, 2001.5, 129, 2001.5, false, 1), "not selected");
    }
}
