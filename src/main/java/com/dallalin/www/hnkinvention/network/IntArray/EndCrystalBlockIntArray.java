/*
 * Inherits SoulCrystalBlockIntArray's one energy slot and StoredEnergy key unchanged.
 */
package com.dallalin.www.hnkinvention.network.IntArray;

public class EndCrystalBlockIntArray extends SoulCrystalBlockIntArray
{

}
