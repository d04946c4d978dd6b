// Stand-in for net.minecraft.server.MinecraftServer: only what the hnkinvention mod calls.
package net.minecraft.server;

import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.world.storage.loot.LootTableManager;

public class MinecraftServer {
    private final RecipeManager recipes;
    private final LootTableManager lootTables;

    /**
     * The game's server creates these managers itself rather than taking them as arguments.
     */
    public MinecraftServer(RecipeManager recipes, LootTableManager lootTables) {
        this.recipes = recipes;
        this.lootTables = lootTables;
    }

    public LootTableManager func_200249_aQ() {
        return lootTables;
    }

    public RecipeManager getRecipeManager() {
        return recipes;
    }
}
