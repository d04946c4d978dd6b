/*
 * Generates energy on the server on a fixed tick cycle, pushes part of it into energy-receiving
 * neighbours on the four horizontal sides, and sets the block's CRYSTAL_STATE to 1 or 0 according
 * to whether stored energy exceeds 9000. The stored amount lives in a DawnCrystalBlockIntArray
 * that the tick logic, the extract-only energy capability and NBT save/load all read and write
 * directly. Client sync reuses the save path: the update tag and packet carry the full saved NBT,
 * and the client applies it through the load method.
 */
package com.dallalin.www.hnkinvention.tileentity;

import com.google.common.collect.Queues;
import com.dallalin.www.hnkinvention.block.generator.DawnCrystalBlock;
import com.dallalin.www.hnkinvention.network.IntArray.DawnCrystalBlockIntArray;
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

public class DawnCrystalBlockTileEntity extends TileEntity implements ITickableTileEntity {

    /**
     * Holds the stored energy; its energy field is changed in place by generation, extraction and
     * infusion, and saved or loaded through putIntoNBT and readFromNBT.
     */
    private DawnCrystalBlockIntArray dawnCrystalBlockData = new DawnCrystalBlockIntArray();

    /**
     * Ticks since the last cycle; it counts from 0 up to 20 and the work runs on the following
     * tick, so a cycle takes 21 server ticks.
     */
    private int counter;
    public final int MAX_ENERGY_STORAGE = 18000;
    public final int ENERGY_GENERATE_PER_SECOND = 30;
    public final int MAX_ENERGY_AUTO_OUTPUT = 300;

    /**
     * Holds only the four horizontal directions and is used only as the iteration order for
     * pushing energy.
     */
    private final Queue<Direction> directionQueue = Queues.newArrayDeque(Direction.Plane.HORIZONTAL);
    /**
     * Energy handler offered to other blocks: it can be drained but receiveEnergy always accepts
     * 0.
     */
    private final LazyOptional<IEnergyStorage> lazyOptional = LazyOptional.of(() -> new IEnergyStorage() {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            return 0;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            int energy = getEnergyStored();
            // Extraction is capped by the clamped stored amount, e.g. 100 stored with maxExtract
            // 300 gives 100.
            int diff = Math.min(energy, maxExtract);
            if (!simulate) {
                dawnCrystalBlockData.energy -= diff;
                // The block is marked dirty only when energy actually left, so an empty drain does
                // not flag a save.
                if (diff != 0) {
                    func_70296_d();
                }
            }
            return diff;
        }

        @Override
        public int getEnergyStored() {
            // Keeps the reported value within 0 to 18000 even if the raw field is outside that
            // range.
            return Math.max(0, Math.min(getMaxEnergyStored(), dawnCrystalBlockData.energy));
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

    public DawnCrystalBlockTileEntity() {
        super(TileEntityTypeRegistry.dawncrystalblocktileentity.get());

        counter = 0;
    }

    @Override
    public void func_73660_a() {
        BlockState currentBlockState = field_145850_b.func_180495_p(field_174879_c);
        BlockState newBlockState = currentBlockState;

        if (field_145850_b.field_72995_K) { //client side
            return;
        }

        if (counter < 20) { //update once per second
            ++counter;
        } else {
            generateEnergy(field_145850_b);
            autoInfuseEnergy(field_145850_b);
            // Exactly 9000 stored still maps to state 0; only 9001 and above give 1.
            newBlockState = currentBlockState.func_206870_a(DawnCrystalBlock.CRYSTAL_STATE, dawnCrystalBlockData.energy > 9_000 ? 1 : 0);
            counter = 0;
        }
        // On ticks without a cycle newBlockState is still the current state, so nothing is written
        // to the world.
        if (!newBlockState.equals(currentBlockState)) {
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            field_145850_b.func_180501_a(field_174879_c, newBlockState, FLAGS);
            this.func_70296_d();
        }
    }

    private int generateEnergy(@Nonnull World world) {
        final int SUNRISE_BOOST_INDEX = 2;
        final int SUNNY_BOOST_INDEX = 2;

        // True for the last 1000 ticks of each 24000-tick day, e.g. time 47500 leaves 23500.
        boolean isSunrise = world.func_72820_D() % 24000L >= 23000L;
        boolean isSunny = !world.func_72896_J() && !world.func_72911_I();

        // Base 30, doubled in clear weather and doubled again at sunrise: clear at sunrise gives
        // 120, rain at sunrise gives 60.
        int energy = ENERGY_GENERATE_PER_SECOND * (isSunny ? SUNNY_BOOST_INDEX : 1) * (isSunrise ? SUNRISE_BOOST_INDEX : 1);

        // Stored energy never goes past MAX_ENERGY_STORAGE; e.g. 17950 plus 60 is held at 18000,
        // not 18010.
        if (dawnCrystalBlockData.energy + energy > MAX_ENERGY_STORAGE) {
            dawnCrystalBlockData.energy = MAX_ENERGY_STORAGE;
        } else {
            dawnCrystalBlockData.energy += energy;
        }
        return energy;
    }

    private void autoInfuseEnergy(@Nonnull World world) {
        for (Direction direction : directionQueue) {
            TileEntity tileEntity = world.func_175625_s(field_174879_c.func_177972_a(direction));
            if (tileEntity != null) {
                // The neighbour is asked for its capability on the face that points back toward
                // this block.
                tileEntity.getCapability(CapabilityEnergy.ENERGY, direction.func_176734_d()).ifPresent(storage -> {
                    if (storage.canReceive()) {
                        // Each neighbour is offered up to 300 separately, so one cycle can send up
                        // to 1200 if enough is stored; only the amount the neighbour reports as
                        // accepted is subtracted.
                        int diff = storage.receiveEnergy(Math.min(MAX_ENERGY_AUTO_OUTPUT, dawnCrystalBlockData.energy), false);
                        if (diff != 0) {
                            dawnCrystalBlockData.energy -= diff;
                            func_70296_d();
                        }
                    }
                });
            }
        }
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound) {
        super.func_189515_b(parentNBTTagCompound);
        dawnCrystalBlockData.putIntoNBT(parentNBTTagCompound);
        return parentNBTTagCompound;
    }

    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound) {
        super.func_145839_a(nbtTagCompound);
        dawnCrystalBlockData.readFromNBT(nbtTagCompound);
    }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The update tag is built by the save method, so the packet carries the stored energy
        // along with the base data.
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        final int METADATA = 42; // arbitrary.
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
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

    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side) {
        // Only the energy capability is answered here, and the side is ignored, so every face
        // exposes the same handler.
        boolean isEnergy = Objects.equals(cap, CapabilityEnergy.ENERGY);

        return isEnergy
                ? lazyOptional.cast()
                : super.getCapability(cap, side);
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        // Invalidating lets holders of the LazyOptional see that the handler is gone once this
        // tile entity is removed.
        lazyOptional.invalidate();
    }
}
