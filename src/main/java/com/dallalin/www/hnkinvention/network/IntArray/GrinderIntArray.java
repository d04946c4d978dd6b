/*
 * Exposes a machine's progress and energy as a two-slot IIntArray and saves both to NBT under
 * ProcessTimeElapsed and MachineEnergy.
 */
package com.dallalin.www.hnkinvention.network.IntArray;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.IIntArray;

public class GrinderIntArray implements IIntArray {

    public int processTimeElapsed;
    public int energy;

    /**
     * Only index 0 means progress; every other index, including 1, 2 or -1, maps to energy here
     * and in the setter.
     */
    public int func_221476_a(int index) {
        if (index == 0){
            return processTimeElapsed;
        } else {
            return energy;
        }
    }

    public void func_221477_a(int index, int value) {
        if (index == 0){
            processTimeElapsed = value;
        } else {
            energy = value;
        }
    }

    public int func_221478_a() {
        return 2;
    }

    public void putIntoNBT(CompoundNBT nbtTagCompound){
        nbtTagCompound.func_74768_a("ProcessTimeElapsed", processTimeElapsed);
        nbtTagCompound.func_74768_a("MachineEnergy", energy);
    }

    public void readFromNBT(CompoundNBT nbtTagCompound){
        processTimeElapsed = nbtTagCompound.func_74762_e("ProcessTimeElapsed");
        energy = nbtTagCompound.func_74762_e("MachineEnergy");
    }
}
