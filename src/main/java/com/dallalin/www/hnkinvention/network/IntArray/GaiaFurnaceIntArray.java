/*
 * Holds three machine values (progress, energy and fuel) as an IIntArray for container syncing,
 * and copies them to and from NBT under fixed keys. The getter, the setter and the size of 3 share
 * one index order.
 */
package com.dallalin.www.hnkinvention.network.IntArray;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.IIntArray;

public class GaiaFurnaceIntArray implements IIntArray {
    public int processTimeElapsed;
    public int energy;
    public int fuel;


    /**
     * 0 is progress and 1 is energy; any other index, for example 2 or 5, reads fuel.
     */
    public int func_221476_a(int index) {
        if (index == 0){
            return processTimeElapsed;
        } else if(index == 1){
            return energy;
        }else {
            return fuel;
        }
    }

    public void func_221477_a(int index, int value) {
        if (index == 0){
            processTimeElapsed = value;
        } else if(index == 1){
            energy = value;
        }else {
            fuel = value;
        }
    }

    public int func_221478_a() {
        return 3;
    }

    /**
     * Fuel is stored under MachineFuel, and readFromNBT must use the same three keys.
     */
    public void putIntoNBT(CompoundNBT nbtTagCompound){
        nbtTagCompound.func_74768_a("ProcessTimeElapsed", processTimeElapsed);
        nbtTagCompound.func_74768_a("MachineEnergy", energy);
        nbtTagCompound.func_74768_a("MachineFuel", fuel);
    }

    public void readFromNBT(CompoundNBT nbtTagCompound){
        processTimeElapsed = nbtTagCompound.func_74762_e("ProcessTimeElapsed");
        energy = nbtTagCompound.func_74762_e("MachineEnergy");
        fuel = nbtTagCompound.func_74762_e("MachineFuel");
    }
}
