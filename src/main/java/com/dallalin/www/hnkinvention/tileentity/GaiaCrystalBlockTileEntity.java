/*
 * Turns a block into a generator that, on the server only, adds energy to an internal store once
 * every 21 ticks and then pushes part of it into energy-accepting neighbours on the four
 * horizontal sides. Output doubles when the block below equals the default lava state and doubles
 * again below height 18. After each cycle the block's crystal state is set from whether the store
 * is above half full. The store is saved to NBT, sent to clients through the update tag and
 * packet, and exposed to others as an extract-only energy capability.
 */
package com.dallalin.www.hnkinvention.tileentity;

import com.google.common.collect.Queues;
import com.dallalin.www.hnkinvention.block.generator.GaiaCrystalBlock;
import com.dallalin.www.hnkinvention.network.IntArray.GaiaCrystalBlockIntArray;
import com.dallalin.www.hnkinvention.usefultool.SetBlockStateFlag;
import com.dallalin.www.hnkinvention.utility.TileEntityTypeRegistry;

import java.util.Objects;
import java.util.Queue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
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

public class GaiaCrystalBlockTileEntity extends TileEntity implements ITickableTileEntity {
    /**
     * Holds the stored energy used by generation, auto output, the capability and NBT, and does
     * its own NBT reading and writing.
     */
    private GaiaCrystalBlockIntArray gaiaCrystalBlockData = new GaiaCrystalBlockIntArray();

    /**
     * Ticks since the last cycle; it is not saved, so it restarts at zero after loading.
     */
    private int counter;

    public final int MAX_ENERGY_STORAGE = 90000;
    public final int ENERGY_GENERATE_PER_SECOND = 150;
    public final int MAX_ENERGY_AUTO_OUTPUT = 1500;

    public GaiaCrystalBlockTileEntity() {
        super(TileEntityTypeRegistry.gaiacrystalblocktileentity.get());
        this.counter = 0;
    }

    @Override
    public void func_73660_a() {
        BlockState currentBlockState = this.field_145850_b.func_180495_p(this.field_174879_c);
        BlockState newBlockState = currentBlockState;
        final boolean isClient = this.field_145850_b.field_72995_K;
        if (isClient) {
            return;
        }
        // The counter climbs from 0 to 20 over twenty calls, and the twenty-first call runs the
        // cycle and resets it, so one cycle happens every 21 ticks.
        if (counter < 20) {
            this.counter++;
        } else {
            // Generation runs before output, so energy made this cycle can leave at once, and the
            // state check below sees the level after output.
            this.generateEnergy(this.field_145850_b);
            this.autoInfuseEnergy(this.field_145850_b);
            // The crystal state is 1 only while stored energy is strictly above half of
            // MAX_ENERGY_STORAGE, i.e. above 45000. The state is recomputed only on a generation
            // tick.
            newBlockState = currentBlockState.func_206870_a(GaiaCrystalBlock.CRYSTAL_STATE, this.gaiaCrystalBlockData.energy > MAX_ENERGY_STORAGE * 0.5 ? 1 : 0);
            this.counter = 0;
        }
        // The block is rewritten, with update and client flags, only when the crystal state
        // changed, so unchanged cycles cause no block update.
        if (!newBlockState.equals(currentBlockState)) {
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            this.field_145850_b.func_180501_a(this.field_174879_c, newBlockState, FLAGS);
            func_70296_d();
        }
    }

    private int generateEnergy(@Nonnull World world) {
        final int UNDERGROUND_BOOST_INDEX = 2;
        final int LAVA_SURFACE_BOOST_INDEX = 2;
        // The match is against the lava default state only, so a lava state with other property
        // values does not count.
        boolean onLavaSurface = world.func_180495_p(this.field_174879_c.func_177977_b()) == Blocks.field_150353_l.func_176223_P() ;
        boolean underground = this.field_174879_c.func_177956_o() < 18;
        // Example: on lava and below 18 gives 150 × 2 × 2 = 600, either one alone gives 300,
        // neither gives 150.
        int energy = ENERGY_GENERATE_PER_SECOND * (onLavaSurface ? LAVA_SURFACE_BOOST_INDEX : 1) * (underground ? UNDERGROUND_BOOST_INDEX : 1);
        // The stored energy is clamped at MAX_ENERGY_STORAGE, so any surplus from this cycle is
        // dropped rather than carried over.
        if ((this.gaiaCrystalBlockData.energy + energy) > MAX_ENERGY_STORAGE) {
            this.gaiaCrystalBlockData.energy = MAX_ENERGY_STORAGE;
        } else {
            this.gaiaCrystalBlockData.energy += energy;
        }
        return energy;
    }

    /**
     * The same four directions in the same order every cycle, so earlier neighbours are served
     * first when the store runs low.
     */
    private final Queue<Direction> directionQueue = Queues.newArrayDeque(Direction.Plane.HORIZONTAL);

    private void autoInfuseEnergy(@Nonnull World world) {
        for (final Direction direction : directionQueue) {
            TileEntity tileEntity = world.func_175625_s(this.field_174879_c.func_177972_a(direction));
            if (tileEntity != null) {
                // Each accepting neighbour is offered at most 1500, or less if the store holds
                // less, and only what it reports taking is removed, so four neighbours can draw up
                // to 6000 per cycle.
                tileEntity.getCapability(CapabilityEnergy.ENERGY, direction.func_176734_d())
                        .ifPresent(energyStorage -> {
                            if (energyStorage.canReceive()) {
                                int diff = energyStorage.receiveEnergy(Math.min(MAX_ENERGY_AUTO_OUTPUT, this.gaiaCrystalBlockData.energy), false);
                                if (diff != 0) {
                                    this.gaiaCrystalBlockData.energy -= diff;
                                    func_70296_d();
                                }
                            }
                        });
            }
        }
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound) {
        // Parent data is written first, then the energy goes into the same compound, which is
        // returned.
        super.func_189515_b(parentNBTTagCompound);
        this.gaiaCrystalBlockData.putIntoNBT(parentNBTTagCompound);
        return parentNBTTagCompound;
    }

    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound) {
        super.func_145839_a(nbtTagCompound);
        this.gaiaCrystalBlockData.readFromNBT(nbtTagCompound);
    }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The packet carries the full update tag, so clients get the same energy value as saved
        // data.
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        final int METADATA = 42; // arbitrary.
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        // The client applies the packet through the update-tag path, which reads it like saved
        // data.
        handleUpdateTag(updateTagDescribingTileEntityState);
    }

    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT nbtTagCompound = new CompoundNBT();
        func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }

    @Override
    public void handleUpdateTag(CompoundNBT tag) {
        this.func_145839_a(tag);
    }

    /**
     * One instance is shared by all callers; receiveEnergy always returns 0 and canReceive is
     * false, so energy only leaves through extraction.
     */
    private final LazyOptional<IEnergyStorage> lazyOptional = LazyOptional.of(() -> new IEnergyStorage() {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            return 0;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            int energy = getEnergyStored();
            // Extraction is capped at the clamped stored amount: with 1000 stored and 1500 asked,
            // 1000 is returned and removed. Simulated calls report the amount without changing the
            // store.
            int diff = Math.min(energy, maxExtract);
            if (!simulate) {
                gaiaCrystalBlockData.energy -= diff;
                if (diff != 0)
                    func_70296_d();
            }
            return diff;
        }

        @Override
        public int getEnergyStored() {
            // Clamping to 0..90000 keeps callers from seeing a negative or over-full value.
            return Math.max(0, Math.min(getMaxEnergyStored(), gaiaCrystalBlockData.energy));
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

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side) {
        boolean isEnergy = Objects.equals(cap, CapabilityEnergy.ENERGY);
        // The same energy instance is returned for every side, including null, and other
        // capabilities go to the parent.
        return isEnergy ? lazyOptional.cast() : super.getCapability(cap, side);
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        // Invalidated after removal so holders of the optional stop using it; nothing here creates
        // a new one afterwards.
        lazyOptional.invalidate();
    }
}
