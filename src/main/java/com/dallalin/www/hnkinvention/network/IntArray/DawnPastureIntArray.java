/*
 * Uses DawnFarmIntArray's six slots and NBT keys with no additions.
 */
package com.dallalin.www.hnkinvention.network.IntArray;

public class DawnPastureIntArray extends DawnFarmIntArray
{

}
