/*
 * Reuses GaiaFurnaceIntArray's three slots and NBT keys without any change.
 */
package com.dallalin.www.hnkinvention.network.IntArray;

public class CrystalFactoryIntArray extends GaiaFurnaceIntArray
{

}
