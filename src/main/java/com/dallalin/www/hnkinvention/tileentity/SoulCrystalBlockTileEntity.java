/*
 * Turns nearby living entities into stored energy and pushes that energy into horizontal
 * neighbours. A counter advances on each tick call, and every 21st call does three things: it
 * scans a cube around the block and adds energy weighted by entity type to the shared
 * SoulCrystalBlockIntArray, offers up to 10 units to each horizontal neighbour that accepts
 * energy, and sets the block's CRYSTAL_STATE from whether stored energy is above 300. Outside
 * callers drain the same energy field through an extract-only energy capability. Saving, loading
 * and client sync all go through the tag written by SoulCrystalBlockIntArray.
 */
package com.dallalin.www.hnkinvention.tileentity;

import com.google.common.collect.Queues;
import com.dallalin.www.hnkinvention.block.generator.SoulCrystalBlock;
import com.dallalin.www.hnkinvention.network.IntArray.SoulCrystalBlockIntArray;
import com.dallalin.www.hnkinvention.usefultool.SetBlockStateFlag;
import com.dallalin.www.hnkinvention.utility.TileEntityTypeRegistry;

import java.util.Objects;
import java.util.Queue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.entity.passive.WolfEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;

public class SoulCrystalBlockTileEntity extends TileEntity implements ITickableTileEntity {
    /**
     * Shared by the tick logic, the capability handler and save/load, so all of them read and
     * change one energy value.
     */
    private SoulCrystalBlockIntArray soulCrystalBlockData = new SoulCrystalBlockIntArray();
    /**
     * Counts calls since the last generation cycle, from 0 up to 20.
     */
    private int counter;
    public final int MAX_ENERGY_STORAGE = 600;
    public final int ENERGY_GENERATE_PER_SECOND = 1;
    public final int SCANNING_RANGE = 5;
    public final int MAX_ENERGY_AUTO_OUTPUT = 10;
    /**
     * The four horizontal directions, visited in this order by autoInfuseEnergy.
     */
    private final Queue<Direction> directionQueue = Queues.newArrayDeque(Direction.Plane.HORIZONTAL);
    /**
     * Extract-only handler over the shared energy field, created on first use and handed out for
     * every side.
     */
    private final LazyOptional<IEnergyStorage> lazyOptional = LazyOptional.of(
            () -> new IEnergyStorage() {

                @Override
                public int receiveEnergy(int maxReceive, boolean simulate) {
                    // Always refuses input, which matches canReceive returning false.
                    return 0;
                }

                @Override
                public int extractEnergy(int maxExtract, boolean simulate) {
                    // Extraction is bounded by the clamped stored value, so asking for 50 with 30
                    // stored removes and returns 30.
                    int energy = this.getEnergyStored();
                    int diff = Math.min(energy, maxExtract);
                    if (!simulate) {
                        soulCrystalBlockData.energy -= diff;
                        // func_70296_d is called only when energy actually moved, and never during
                        // a simulated call.
                        if (diff != 0) {
                            SoulCrystalBlockTileEntity.this.func_70296_d();
                        }
                    }
                    return diff;
                }

                @Override
                public int getEnergyStored() {
                    // Clamps the raw field into the range 0 to 600 before reporting it to callers.
                    return Math.max(0, Math.min(this.getMaxEnergyStored(), soulCrystalBlockData.energy));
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
            }
    );

    public SoulCrystalBlockTileEntity() {
        super(TileEntityTypeRegistry.soulcrystalblocktileentity.get());
        counter = 0;
    }


    //tick
    @Override
    public void func_73660_a() {
        BlockState currentBlockState = this.field_145850_b.func_180495_p(this.field_174879_c);
        BlockState newBlockState = currentBlockState;

        // When field_72995_K is set the method stops here, so neither the counter nor the energy
        // changes in that world.
        if(this.field_145850_b.field_72995_K) {
            return;
        }

        // The counter runs from 0 to 20, so the cycle below runs on every 21st call and then
        // resets the counter to 0.
        if(this.counter < 20) {
            this.counter++;
        }
        else {
            // Generation runs before output, so energy gathered in this cycle can be pushed out in
            // the same cycle.
            this.generateEnergy(this.field_145850_b);
            this.autoInfuseEnergy(this.field_145850_b);

            // The property is 1 only above 300; at exactly 300 it stays 0.
            newBlockState = currentBlockState.func_206870_a(SoulCrystalBlock.CRYSTAL_STATE,
                    this.soulCrystalBlockData.energy > 300 ? 1 : 0);

            this.counter = 0;
        }

        // The block is rewritten only when the property changed. That can happen only on a cycle
        // call, because otherwise newBlockState still equals the current state.
        if(!newBlockState.equals(currentBlockState)) {
            int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            this.field_145850_b.func_180501_a(this.field_174879_c, newBlockState, FLAGS);
            this.func_70296_d();
        }
    }

    private int generateEnergy(@Nonnull World world) {
        final int PLAYER_SPIRITUAL_STRENGTH = 4;
        final int VILLAGER_SPIRITUAL_STRENGTH = 2;
        final int WT_SPIRITUAL_STRENGTH = 2;
        final int WOLF_SPIRITUAL_STRENGTH = 1;

        // The box reaches SCANNING_RANGE blocks each way from the block's coordinates, so it spans
        // 10 blocks along each axis.
        AxisAlignedBB aabb = new AxisAlignedBB(
                this.field_174879_c.func_177958_n() - this.SCANNING_RANGE,
                this.field_174879_c.func_177956_o() - this.SCANNING_RANGE,
                this.field_174879_c.func_177952_p() - this.SCANNING_RANGE,
                this.field_174879_c.func_177958_n() + this.SCANNING_RANGE,
                this.field_174879_c.func_177956_o() + this.SCANNING_RANGE,
                this.field_174879_c.func_177952_p() + this.SCANNING_RANGE
        );
        int villagerCount = world.func_217357_a(VillagerEntity.class, aabb).size();
        int wanderingTraderCount = world.func_217357_a(WanderingTraderEntity.class, aabb).size();
        int playerCount = world.func_217357_a(PlayerEntity.class, aabb).size();
        int wolfCount = world.func_217357_a(WolfEntity.class, aabb).size();

        // Weighted sum of the entities found: 2 villagers, 1 player and 1 wolf give 2*2 + 4 + 1 =
        // 9.
        int index = villagerCount * VILLAGER_SPIRITUAL_STRENGTH + playerCount * PLAYER_SPIRITUAL_STRENGTH
                + wanderingTraderCount * WT_SPIRITUAL_STRENGTH + WOLF_SPIRITUAL_STRENGTH * wolfCount;
        int energy = index * this.ENERGY_GENERATE_PER_SECOND;

        // When the gain would pass 600, the store is set to exactly 600; for example, 595 plus 9
        // becomes 600 rather than 604.
        if (this.soulCrystalBlockData.energy + energy > this.MAX_ENERGY_STORAGE) {
            this.soulCrystalBlockData.energy = this.MAX_ENERGY_STORAGE;
        }
        else {
            this.soulCrystalBlockData.energy += index;
        }

        return index;
    }

    private void autoInfuseEnergy(@Nonnull World world) {
        for (Direction direction : directionQueue) {
            TileEntity tileEntity = world.func_175625_s(field_174879_c.func_177972_a(direction));
            if (tileEntity != null) {
                // The neighbour is queried from the side that faces this block, which is the
                // opposite of the direction used to find it.
                tileEntity.getCapability(CapabilityEnergy.ENERGY, direction.func_176734_d()).ifPresent((storage) -> {
                    if (storage.canReceive()) {
                        // The offer is the smaller of 10 units and the whole store, and only what
                        // the neighbour reports taking is subtracted. With 4 stored, a neighbour
                        // gets at most 4.
                        int diff = storage.receiveEnergy(Math.min(this.MAX_ENERGY_AUTO_OUTPUT, this.soulCrystalBlockData.energy), false);
                        if (diff != 0) {
                            this.soulCrystalBlockData.energy -= diff;
                            this.func_70296_d();
                        }
                    }
                });
            }
        }
    }


    //Data store
    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound) {
        // Superclass data is written first, then the energy data goes into the same tag.
        super.func_189515_b(parentNBTTagCompound);
        this.soulCrystalBlockData.putIntoNBT(parentNBTTagCompound);
        return parentNBTTagCompound;
    }

    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound) {
        super.func_145839_a(nbtTagCompound);
        this.soulCrystalBlockData.readFromNBT(nbtTagCompound);
    }

    /**
     * When this is called, your implementation should return a MC SUpdateTileEntityPacket
     *  (networking is taken care of for you)
     * Also known as tile entity synchronization
     */
    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The packet carries the full update tag, which is built from the save method and so holds
        // the same data as the save tag.
        CompoundNBT updateTagDescribingTileEntityState = this.func_189517_E_();
        final int METADATA = 42;
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    /**
     * When this is called, your implementation should read in the information created
     * Used for sync
     */
    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        // The received tag goes through handleUpdateTag, which ends in the load method, so saved
        // and synced data are read the same way.
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        this.handleUpdateTag(updateTagDescribingTileEntityState);
    }

    /**
     * Builds the sync tag from the same data that is saved to disk.
     */
    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT nbtTagCompound = new CompoundNBT();
        this.func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }

    /**
     * Used for sync
     */
    @Override
    public void handleUpdateTag(CompoundNBT tag) {
        this.func_145839_a(tag);
    }


    //capability
    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side) {
        // Energy is exposed on every side, including a null side; every other capability falls
        // back to the superclass.
        return (Objects.equals(cap, CapabilityEnergy.ENERGY)) ?
                this.lazyOptional.cast() : super.getCapability(cap, side);
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        // The handler is invalidated after the superclass call, so holders of the LazyOptional see
        // it as no longer present.
        lazyOptional.invalidate();
    }
}
