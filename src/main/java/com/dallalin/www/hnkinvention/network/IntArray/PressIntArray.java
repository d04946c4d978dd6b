/*
 * Inherits GrinderIntArray's two slots and NBT keys without any change.
 */
package com.dallalin.www.hnkinvention.network.IntArray;

public class PressIntArray extends GrinderIntArray
{

}
