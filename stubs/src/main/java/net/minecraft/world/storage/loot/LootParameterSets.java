// Stand-in for net.minecraft.world.storage.loot.LootParameterSets: only what the hnkinvention mod calls.
package net.minecraft.world.storage.loot;

public class LootParameterSets {
    /** EMPTY */
    public static final LootParameterSet field_216260_a = new LootParameterSet();
}
