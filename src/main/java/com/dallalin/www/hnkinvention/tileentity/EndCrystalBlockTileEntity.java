/*
 * Server-side energy generator for a block: every 21 ticks it adds a fixed amount to a capped
 * store, pushes energy into receiving neighbours on the four horizontal sides, and sets the
 * block's CRYSTAL_STATE property from whether the store is above half capacity. The energy value
 * sits in one EndCrystalBlockIntArray shared by the tick logic, the extract-only energy capability
 * offered to other blocks, and NBT save and load. The same NBT is the client sync payload, so
 * client copies get the full data through the update tag and packet methods.
 */
package com.dallalin.www.hnkinvention.tileentity;

import com.google.common.collect.Queues;
import com.dallalin.www.hnkinvention.block.generator.EndCrystalBlock;
import com.dallalin.www.hnkinvention.network.IntArray.EndCrystalBlockIntArray;
import com.dallalin.www.hnkinvention.usefultool.SetBlockStateFlag;
import com.dallalin.www.hnkinvention.utility.TileEntityTypeRegistry;

import java.util.Objects;
import java.util.Queue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;

public class EndCrystalBlockTileEntity extends TileEntity implements ITickableTileEntity {

    /**
     * Holds the stored energy that the tick logic, the capability handler and NBT save and load
     * all read and change directly.
     */
    private EndCrystalBlockIntArray endCrystalBlockData;
    /**
     * Ticks since the last work cycle; it climbs from 0 to 20 and work runs on the tick after it
     * reaches 20, so one cycle is 21 ticks.
     */
    private int counter;

    public final int MAX_ENERGY_STORAGE = 180000;
    public final int ENERGY_GENERATE_PER_SECOND = 3000;
    public final int MAX_ENERGY_AUTO_OUTPUT = 30000 ;

    /**
     * Built from the horizontal plane, so it holds the four side directions and never up or down;
     * the code only iterates it and never polls it.
     */
    private final Queue<Direction> directionQueue;
    /**
     * One handler instance, created lazily and returned for every side, and invalidated when the
     * tile entity is removed.
     */
    private final LazyOptional<IEnergyStorage> lazyOptional;

    public EndCrystalBlockTileEntity() {
        super(TileEntityTypeRegistry.endcrystalblocktileentity.get());
        endCrystalBlockData = new EndCrystalBlockIntArray();
        counter = 0;
        directionQueue = Queues.newArrayDeque(Direction.Plane.HORIZONTAL);
        // Output-only storage: receiving is refused, and extraction draws from the shared energy
        // value.
        lazyOptional = LazyOptional.of(() -> new IEnergyStorage() {
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                return 0;
            }

            @Override
            public int extractEnergy(int maxExtract, boolean simulate) {
                // Takes the smaller of the clamped stored amount and the request; for example 5000
                // stored and 8000 requested gives 5000, and a simulated call reports this without
                // changing anything.
                final int energy = getEnergyStored();
                final int diff = Math.min(energy, maxExtract);
                if (!simulate) {
                    endCrystalBlockData.energy -= diff;

                    if (diff != 0){
                        EndCrystalBlockTileEntity.this.func_70296_d();
                    }
                }
                return diff;
            }

            @Override
            public int getEnergyStored() {
                // Clamps the raw value into 0..180000 so callers never see a negative or
                // over-capacity amount.
                return Math.max(0, Math.min(getMaxEnergyStored(), endCrystalBlockData.energy));
            }

            @Override
            public int getMaxEnergyStored() {
                return MAX_ENERGY_STORAGE;
            }

            @Override
            public boolean canExtract() {
                return true;
            }

            @Override
            public boolean canReceive() {
                return false;
            }
        });
    }

    @Override
    public void func_73660_a() {

        BlockState currentBlockState = field_145850_b.func_180495_p(field_174879_c);
        BlockState newBlockState = currentBlockState;
        // The client side does no work here; its energy and block state come from the server.
        if (field_145850_b.field_72995_K) {
            return;
        }

        // On ticks outside the cycle the new state equals the current one, so nothing is written.
        if(counter <20){
            counter++;
        }else {
            generateEnergy(field_145850_b);
            autoInfuseEnergy(field_145850_b);
            // The lit state is 1 above 90000 (half of capacity) and 0 otherwise; generation and
            // output run first, so the state reflects what is left after pushing to neighbours.
            newBlockState = currentBlockState.func_206870_a(EndCrystalBlock.CRYSTAL_STATE, endCrystalBlockData.energy > 90000 ? 1 : 0);
            counter = 0;
        }

        // Writing only when the property changed avoids a block update and a client packet on
        // every cycle.
        if(!newBlockState.equals(currentBlockState)){
            int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            field_145850_b.func_180501_a(field_174879_c, newBlockState, FLAGS);
            EndCrystalBlockTileEntity.this.func_70296_d();
        }
    }


    /**
     * 每秒产生能量，返回产生的能量数
     */
    private int generateEnergy(@Nonnull final World world){
        final int energy = ENERGY_GENERATE_PER_SECOND;
        // Caps at capacity instead of adding past it: 178500 + 3000 = 181500 exceeds 180000, so
        // the store becomes 180000.
        if(endCrystalBlockData.energy + energy > MAX_ENERGY_STORAGE){
            endCrystalBlockData.energy = MAX_ENERGY_STORAGE;
        }else {
            endCrystalBlockData.energy += energy;
        }

        return energy;
    }

    private void autoInfuseEnergy(@Nonnull final World world){
        for (Direction direction : directionQueue){
            final TileEntity tileEntity = world.func_175625_s(field_174879_c.func_177972_a(direction));
            if (tileEntity == null){
                continue;
            }
            // Asks for the neighbour's energy capability on the face that touches this block,
            // which is the opposite direction.
            tileEntity.getCapability(CapabilityEnergy.ENERGY,direction.func_176734_d()).ifPresent(storage -> {
                if(storage.canReceive()){
                    // Offers each neighbour at most 30000 and never more than is stored, then
                    // subtracts only what it accepted; with four receivers one cycle can move up
                    // to 120000.
                    final int diff = storage.receiveEnergy(Math.min(MAX_ENERGY_AUTO_OUTPUT,endCrystalBlockData.energy), false);
                    if (diff != 0){
                        endCrystalBlockData.energy -= diff;
                        EndCrystalBlockTileEntity.this.func_70296_d();
                    }
                }
            });
        }
    }



    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound)
    {
        super.func_189515_b(parentNBTTagCompound);
        // The energy data goes into the same compound as the base data, and this compound is also
        // what clients receive.
        endCrystalBlockData.putIntoNBT(parentNBTTagCompound);
        return parentNBTTagCompound;
    }

    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound) {
        super.func_145839_a(nbtTagCompound);
        // Runs both when a save is loaded and on client sync, because handleUpdateTag calls this
        // method.
        endCrystalBlockData.readFromNBT(nbtTagCompound);
    }
    // build the packet that sends this tile entity's data to the client.
    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        final int METADATA = 42; // arbitrary.
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }


    // synchronise the block state when you get new data from the server on the client.
    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        handleUpdateTag(updateTagDescribingTileEntityState);
    }



    @Override
    public CompoundNBT func_189517_E_() {
        // The update tag is the full save data, so clients get the same energy value the server
        // stores.
        CompoundNBT nbtTagCompound = new CompoundNBT();
        func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }


    @Override
    public void handleUpdateTag(CompoundNBT tag)
    {
        func_145839_a(tag);
    }


    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull final Capability<T> cap, final Direction side) {
        boolean isEnergy = Objects.equals(cap, CapabilityEnergy.ENERGY);
        // The side is ignored, so every face gets the same extract-only handler; other
        // capabilities go to the parent.
        return isEnergy ?lazyOptional.cast(): super.getCapability(cap, side);
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        // Invalidating lets neighbours that hold the optional see that the handler is gone once
        // the block is removed.
        lazyOptional.invalidate();
    }
}
