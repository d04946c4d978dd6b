// Stand-in for net.minecraft.world.storage.loot.LootTable: only what the hnkinvention mod calls.
package net.minecraft.world.storage.loot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Pools of weighted entries, read from the game's JSON form: "pools": [{"rolls": n or {min,max}, "entries": [
 * {"type": "minecraft:item" or "minecraft:empty", "name": id, "weight": n (default 1), "functions":
 * [{"function": "minecraft:set_count", "count": n or {min,max}}]}]}]. Conditions are not read.
 */
public class LootTable {
    public static final LootTable EMPTY_LOOT_TABLE = new LootTable(Collections.<Pool>emptyList());

    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    /** Rolls every pool: each roll picks one entry by weight. */
    public List<ItemStack> func_216113_a(LootContext context) {
        Random rand = context.getRandom();
        List<ItemStack> stacks = new ArrayList<>();
        for (Pool pool : pools) {
            int rolls = pool.rolls.roll(rand);
            for (int i = 0; i < rolls; i++) {
                Entry entry = pool.pick(rand);
                if (entry == null || entry.item == null) continue;
                int count = entry.count.roll(rand);
                if (count > 0) stacks.add(new ItemStack(entry.item, count));
            }
        }
        return stacks;
    }

    /** Parses a table; an unknown item or a malformed table throws JsonSyntaxException. */
    public static LootTable fromJson(JsonElement json) {
        List<Pool> pools = new ArrayList<>();
        JsonObject root = json.getAsJsonObject();
        JsonArray poolArray = root.has("pools") ? root.getAsJsonArray("pools") : new JsonArray();
        for (JsonElement p : poolArray) {
            JsonObject po = p.getAsJsonObject();
            // A missing rolls counts as one here, whereas the game requires it; bonus_rolls, which
            // the game adds scaled by luck, is not read.
            Pool pool = new Pool(Range.of(po.get("rolls"), 1));
            for (JsonElement e : po.getAsJsonArray("entries")) {
                JsonObject eo = e.getAsJsonObject();
                String type = eo.has("type") ? eo.get("type").getAsString() : "minecraft:item";
                Item item = null;
                if (type.equals("minecraft:item") || type.equals("item")) {
                    String name = eo.get("name").getAsString();
                    item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
                    if (item == null) throw new JsonSyntaxException("Unknown item '" + name + "'");
                } else if (!type.equals("minecraft:empty") && !type.equals("empty")) {
                    // The game also accepts tag, loot_table and composite entry types, which fail
                    // here.
                    throw new JsonSyntaxException("Unsupported loot entry type '" + type + "'");
                }
                Range count = new Range(1, 1);
                if (eo.has("functions")) {
                    for (JsonElement f : eo.getAsJsonArray("functions")) {
                        JsonObject fo = f.getAsJsonObject();
                        String fn = fo.get("function").getAsString();
                        // Other functions, such as enchant_randomly or set_nbt, are skipped here,
                        // while the game applies them and rejects unknown names.
                        if (fn.equals("minecraft:set_count") || fn.equals("set_count")) count = Range.of(fo.get("count"), 1);
                    }
                }
                // The game adjusts weight by quality times luck; quality is not read here.
                int weight = eo.has("weight") ? eo.get("weight").getAsInt() : 1;
                pool.entries.add(new Entry(item, weight, count));
            }
            pools.add(pool);
        }
        return new LootTable(pools);
    }

    private static final class Pool {
        final Range rolls;
        final List<Entry> entries = new ArrayList<>();

        Pool(Range rolls) {
            this.rolls = rolls;
        }

        Entry pick(Random rand) {
            int total = 0;
            for (Entry e : entries) total += Math.max(0, e.weight);
            if (total <= 0) return null;
            int r = rand.nextInt(total);
            for (Entry e : entries) {
                r -= Math.max(0, e.weight);
                if (r < 0) return e;
            }
            return null;
        }
    }

    private static final class Entry {
        final Item item;
        final int weight;
        final Range count;

        Entry(Item item, int weight, Range count) {
            this.item = item;
            this.weight = weight;
            this.count = count;
        }
    }

    /** An int, or a uniform {min, max} range (both inclusive). */
    private static final class Range {
        final int min;
        final int max;

        Range(int min, int max) {
            this.min = min;
            this.max = Math.max(min, max);
        }

        static Range of(JsonElement json, int fallback) {
            if (json == null) return new Range(fallback, fallback);
            if (json.isJsonPrimitive()) {
                int n = (int) json.getAsFloat();
                return new Range(n, n);
            }
            JsonObject o = json.getAsJsonObject();
            return new Range((int) o.get("min").getAsFloat(), (int) o.get("max").getAsFloat());
        }

        int roll(Random rand) {
            return min + rand.nextInt(max - min + 1);
        }
    }
}
