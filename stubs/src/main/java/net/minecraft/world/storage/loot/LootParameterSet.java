// Stand-in for net.minecraft.world.storage.loot.LootParameterSet: only what the hnkinvention mod calls.
package net.minecraft.world.storage.loot;

/** A set of loot parameters; the stand-in's sets require none. */
public class LootParameterSet {
}
