/*
 * Holds six int values for a machine, four progress counters plus energy and fuel, and exposes
 * them by index through IIntArray so a container can sync them. putIntoNBT and readFromNBT save
 * and restore the same six under fixed keys. The index order shared by the getter and setter must
 * stay in step with the count the size method returns.
 */
package com.dallalin.www.hnkinvention.network.IntArray;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.IIntArray;

public class DawnFarmIntArray implements IIntArray {

    public int processTimeElapsed_1;
    public int processTimeElapsed_2;
    public int processTimeElapsed_3;
    public int processTimeElapsed_4;
    public int energy;
    public int fuel;

    /**
     * Indices 0 to 3 pick the four counters and 4 picks energy; every other index, such as 5, 6 or
     * -1, falls through to fuel.
     */
    public int func_221476_a(int index) {
        if (index == 0){
            return processTimeElapsed_1;
        } else if(index == 1){
            return processTimeElapsed_2;
        } else if(index == 2){
            return processTimeElapsed_3;
        } else if(index == 3){
            return processTimeElapsed_4;
        } else if(index == 4){
            return energy;
        }else {
            return fuel;
        }
    }

    /**
     * Follows the getter's mapping, so an out-of-range index such as 9 overwrites fuel instead of
     * failing.
     */
    public void func_221477_a(int index, int value) {
        if(index == 0){
            processTimeElapsed_1 = value;
        } else if(index == 1){
            processTimeElapsed_2 = value;
        } else if(index == 2){
            processTimeElapsed_3 = value;
        } else if(index == 3){
            processTimeElapsed_4 = value;
        } else if(index == 4){
            energy = value;
        } else {
            fuel = value;
        }    }

    /**
     * Six slots, indices 0 through 5, matching the getter's cases.
     */
    public int func_221478_a() {
        return 6;
    }

    /**
     * Key names must match readFromNBT exactly; fuel is stored as Fuel, whereas
     * GaiaFurnaceIntArray uses MachineFuel.
     */
    public void putIntoNBT(CompoundNBT nbtTagCompound){
        nbtTagCompound.func_74768_a("ProcessTimeElapsed1", processTimeElapsed_1);
        nbtTagCompound.func_74768_a("ProcessTimeElapsed2", processTimeElapsed_2);
        nbtTagCompound.func_74768_a("ProcessTimeElapsed3", processTimeElapsed_3);
        nbtTagCompound.func_74768_a("ProcessTimeElapsed4", processTimeElapsed_4);
        nbtTagCompound.func_74768_a("MachineEnergy", energy);
        nbtTagCompound.func_74768_a("Fuel", fuel);
    }

    public void readFromNBT(CompoundNBT nbtTagCompound){
        processTimeElapsed_1 = nbtTagCompound.func_74762_e("ProcessTimeElapsed1");
        processTimeElapsed_2 = nbtTagCompound.func_74762_e("ProcessTimeElapsed2");
        processTimeElapsed_3 = nbtTagCompound.func_74762_e("ProcessTimeElapsed3");
        processTimeElapsed_4 = nbtTagCompound.func_74762_e("ProcessTimeElapsed4");
        energy = nbtTagCompound.func_74762_e("MachineEnergy");
        fuel = nbtTagCompound.func_74762_e("Fuel");
    }
}
