/*
 * Stores, generates and hands out energy for a nether server block. The block entity keeps its
 * energy in a NetherServerIntArray, which every part reads and writes: the periodic generator, the
 * push to neighbours, the extract-only Forge energy capability and NBT save/load. On every 21st
 * server-side call, func_73660_a first adds energy based on the nether server and nether AI server
 * blocks in a 9x9x9 cube around the block. It then pushes energy sideways and updates the block's
 * SERVER_STATE. The saved NBT and the client update packet use the same writer and reader.
 */
package com.dallalin.www.hnkinvention.tileentity;

import com.google.common.collect.Queues;
import com.dallalin.www.hnkinvention.block.generator.NetherServer;
import com.dallalin.www.hnkinvention.network.IntArray.NetherServerIntArray;
import com.dallalin.www.hnkinvention.usefultool.SetBlockStateFlag;
import com.dallalin.www.hnkinvention.utility.BlockRegistry;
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
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;

public class NetherServerTileEntity extends TileEntity implements ITickableTileEntity {

    /**
     * The one energy record shared by the capability, generation, pushing and NBT; it is created
     * in the constructor.
     */
    private NetherServerIntArray netherServerData;
    /**
     * Counts calls between cycles and runs from 0 up to 20.
     */
    private int counter;
    public final int MAX_ENERGY_STORAGE = 1000;
    public final int ENERGY_GENERATE_PER_SECOND = 1;
    /**
     * Scans reach this many blocks each way, so a cube of 9 blocks per side (729 positions).
     */
    public final int SCANNING_RANGE = 4;

    /**
     * Holds the four horizontal directions, which autoInfuseEnergy visits in queue order.
     */
    private final Queue<Direction> directionQueue = Queues.newArrayDeque(Direction.Plane.HORIZONTAL);
    /**
     * The same storage object is returned for every side; receiving is refused, so energy only
     * leaves through extraction or autoInfuseEnergy.
     */
    private final LazyOptional<IEnergyStorage> lazyOptional = LazyOptional.of(()-> new IEnergyStorage() {


        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            return 0;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            // Works from the clamped value, so extraction never goes beyond 0..MAX_ENERGY_STORAGE
            // even if the raw field is out of range.
            int energy = this.getEnergyStored();
            int diff = Math.min(energy,maxExtract);
            if (!simulate){
                netherServerData.energy -= diff;
                // Inside the anonymous class `this` is the storage, so the outer instance must be
                // named explicitly.
                if (diff!=0) NetherServerTileEntity.this.func_70296_d();
            }
            return diff;
        }

        @Override
        public int getEnergyStored() {
            return Math.max(0,Math.min(this.getMaxEnergyStored(),netherServerData.energy));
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


    public NetherServerTileEntity(){
        super(TileEntityTypeRegistry.netherservertileentity.get());
        netherServerData = new NetherServerIntArray();
        counter = 0;

    }

    @Override
    public void func_73660_a() {
        BlockState currentBlockState = field_145850_b.func_180495_p(field_174879_c);
        BlockState newBlockState = currentBlockState;
        // The block state is read before this early return, but only server-side calls go on to
        // count or change anything.
        if (field_145850_b.field_72995_K) return;
        //energy
        if (counter < 20) ++counter;
        else{
            // The order matters: energy made in this cycle can be pushed out in the same cycle.
            generateEnergy(field_145850_b);
            autoInfuseEnergy(field_145850_b);
            newBlockState = currentBlockState.func_206870_a(NetherServer.SERVER_STATE,hasNearByNetherAiServer()? 1:0);
            counter = 0;
        }
        // newBlockState can only differ on a cycle call, so the block is rewritten at most once
        // per cycle and only when the AI-server state flips.
        if (!newBlockState.equals(currentBlockState)){
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE,SetBlockStateFlag.SEND_TO_CLIENTS);
            field_145850_b.func_180501_a(field_174879_c,newBlockState,FLAGS);
            func_70296_d();
        }
    }
    /**
     * Energy added per cycle is 1 + 3 * neighbours, with the neighbour part multiplied by 10 when
     * an AI server is near. For example, 2 neighbours give 7, or 61 with an AI server. Stored
     * energy is capped at MAX_ENERGY_STORAGE (1000).
     */
    private int generateEnergy(@Nonnull World world){
        // The scans below run 729 block lookups each, and hasNearByNetherAiServer runs a second
        // time in func_73660_a during the same cycle.
        int ENERGY_GENERATE_FOR_NEARBY_NETHER_SERVER = 3;
        int ENERGY_BOOST_BY_AI_SERVER = 10;
        int nearbyNetherServer = getNearbyNetherServer();
        int energy = ENERGY_GENERATE_PER_SECOND+
                (ENERGY_GENERATE_FOR_NEARBY_NETHER_SERVER* nearbyNetherServer)*
                (hasNearByNetherAiServer()? ENERGY_BOOST_BY_AI_SERVER : 1);
        // Anything above the cap is dropped, not kept: for example, 990 plus 61 stores 1000.
        if (netherServerData.energy + energy > MAX_ENERGY_STORAGE){
            netherServerData.energy = MAX_ENERGY_STORAGE;
        }
        else netherServerData.energy += energy;
        return energy;
    }
    // Counts nether servers in range, excluding this one
    private int getNearbyNetherServer(){
        int count = 0;
        int x1 = field_174879_c.func_177958_n() - SCANNING_RANGE,x2 = field_174879_c.func_177958_n()+SCANNING_RANGE;
        int y1 = field_174879_c.func_177956_o() - SCANNING_RANGE,y2 = field_174879_c.func_177956_o()+SCANNING_RANGE;
        int z1 = field_174879_c.func_177952_p() - SCANNING_RANGE,z2 = field_174879_c.func_177952_p()+SCANNING_RANGE;
        for (int x = x1; x<=x2;x++){
            for (int y = y1; y<=y2;y++){
                for (int z = z1; z <=z2 ; z++) {
                    if (field_145850_b.func_180495_p(new BlockPos(x,y,z)).func_177230_c() == BlockRegistry.netherserver.get()) ++count;
                }
            }
        }
        // This block's own position lies inside the scanned cube, so it is counted once and
        // removed here.
        return count-1;
    }
    private boolean hasNearByNetherAiServer(){
        int x1 = field_174879_c.func_177958_n() - SCANNING_RANGE,x2 = field_174879_c.func_177958_n()+SCANNING_RANGE;
        int y1 = field_174879_c.func_177956_o() - SCANNING_RANGE,y2 = field_174879_c.func_177956_o()+SCANNING_RANGE;
        int z1 = field_174879_c.func_177952_p() - SCANNING_RANGE,z2 = field_174879_c.func_177952_p()+SCANNING_RANGE;
        for (int x = x1; x<=x2;x++){
            for (int y = y1; y<=y2;y++){
                for (int z = z1; z <=z2 ; z++) {
                    // Stops at the first match, so the result does not depend on how many AI
                    // servers there are.
                    if (field_145850_b.func_180495_p(new BlockPos(x,y,z)).func_177230_c() == BlockRegistry.netheraiserver.get()) return true;
                }
            }
        }
        return false;
    }

    private void autoInfuseEnergy(@Nonnull World world){
        // Each neighbour with an energy capability on the face given by func_176734_d and that
        // accepts energy is offered at most 10. Only what it accepted is taken from storage, so 4
        // neighbours can drain up to 40 per cycle.
        for (Direction direction: directionQueue){
            TileEntity tileEntity = world.func_175625_s(field_174879_c.func_177972_a(direction));
            if (tileEntity!=null){
                tileEntity.getCapability(CapabilityEnergy.ENERGY,direction.func_176734_d()).ifPresent(energyStorage -> {
                    if (energyStorage.canReceive()){
                        int diff = energyStorage.receiveEnergy(Math.min(10,netherServerData.energy),false);
                        if (diff!=0) {
                            netherServerData.energy -= diff;
                            func_70296_d();
                        }
                    }
                });

            }
        }
    }


    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound) {
        super.func_189515_b(parentNBTTagCompound); // The super call is required to save and load the original TileEntity's location
        // Energy goes into the same compound that super filled, so the location and the energy
        // travel together.
        netherServerData.putIntoNBT(parentNBTTagCompound);
        return parentNBTTagCompound;
    }
    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound) {
        super.func_145839_a(nbtTagCompound);
        netherServerData.readFromNBT(nbtTagCompound);
    }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The packet carries the full saved state built by func_189517_E_.
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        final int METADATA = 42; // arbitrary.
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        // The client handles the packet as an update tag, which in turn loads it through
        // func_145839_a.
        handleUpdateTag(updateTagDescribingTileEntityState);
    }

    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT nbtTagCompound = new CompoundNBT();
        // The update tag reuses the save writer, so the client receives exactly what is saved.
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
        final boolean isEnergy = Objects.equals(cap,CapabilityEnergy.ENERGY);
        // Any other capability falls through to the parent, so only energy is answered here.
        return isEnergy ? lazyOptional.cast() :super.getCapability(cap,side);
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        // After this, holders of the capability see it invalidated and can no longer reach the
        // storage.
        lazyOptional.invalidate();
    }
}
