// Stand-in for net.minecraft.world.storage.loot.LootTableManager: only what the hnkinvention mod calls.
package net.minecraft.world.storage.loot;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.loading.ModResources;

/** Loot tables from every data/<namespace>/loot_tables/<path>.json on the classpath, each parsed on first use. */
public class LootTableManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private Map<ResourceLocation, JsonElement> json;
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /** The table with that id; the empty table if it is unknown or fails to parse (logged, as the game). */
    public LootTable func_186521_a(ResourceLocation id) {
        // Tables are read on the first call here; the game loads them on each data reload.
        if (json == null) json = ModResources.listJson("data", "loot_tables");
        LootTable table = tables.get(id);
        if (table == null) {
            table = LootTable.EMPTY_LOOT_TABLE;
            JsonElement element = json.get(id);
            if (element != null) {
                try {
                    table = LootTable.fromJson(element);
                } catch (RuntimeException e) {
                    LOGGER.error("Loot table {} could not be read; using the empty table", id, e);
                }
            }
            tables.put(id, table);
        }
        return table;
    }
}
