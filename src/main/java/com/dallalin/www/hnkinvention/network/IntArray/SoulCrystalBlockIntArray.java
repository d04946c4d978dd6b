/*
 * Wraps a single stored energy value as a one-slot IIntArray and saves it to NBT under
 * StoredEnergy.
 */
package com.dallalin.www.hnkinvention.network.IntArray;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.IIntArray;

public class SoulCrystalBlockIntArray implements IIntArray {

    public int energy;

    /**
     * The index is ignored, so every index, valid or not, reads this one energy field, and the
     * setter writes it the same way.
     */
    public int func_221476_a(int index) {
        return energy;
    }

    public void func_221477_a(int index, int value) {
        energy = value;
    }

    public int func_221478_a() {
        return 1;
    }

    public void putIntoNBT(CompoundNBT nbtTagCompound){
        nbtTagCompound.func_74768_a("StoredEnergy", energy);
    }

    public void readFromNBT(CompoundNBT nbtTagCompound){
        energy = nbtTagCompound.func_74762_e("StoredEnergy");
    }
}
