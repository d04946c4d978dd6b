/*
 * Charges energy-capable items of a nearby player from a block that stores no energy of its own.
 * When field_72995_K is false, each func_73660_a asks field_145850_b for a player within
 * SCANNING_RANGE of the block position. If one is found, it sets SERVER_STATE to 1 and offers
 * CHARGE_FE_PER_TICK to each of that player's matching stacks; otherwise it sets SERVER_STATE to
 * 0. Only the superclass data is saved, and the update packet and tag carry that same saved tag.
 */
package com.dallalin.www.hnkinvention.tileentity;

import com.dallalin.www.hnkinvention.block.generator.NetherAIServer;
import com.dallalin.www.hnkinvention.usefultool.SetBlockStateFlag;
import com.dallalin.www.hnkinvention.utility.TileEntityTypeRegistry;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.energy.CapabilityEnergy;

public class NetherAIServerTileEntity extends TileEntity implements ITickableTileEntity {
    private int counter;

    /**
     * With a range of 3 and 1 unit per stack, a player with three chargeable stacks is offered up
     * to 3 units per call.
     */
    public final int SCANNING_RANGE = 3;
    public final int CHARGE_FE_PER_TICK = 1;
    public NetherAIServerTileEntity() {
        super(TileEntityTypeRegistry.netheraiservertileentity.get());
    }

    @Override
    public void func_73660_a() {
        BlockState currentBlockState = this.field_145850_b.func_180495_p(this.field_174879_c);
        BlockState newBlockState = currentBlockState;

        if (this.field_145850_b.field_72995_K) return;

        // The search uses the block's integer coordinates with no centre offset, and passes false
        // as the last argument. A null result means no player was found.
        @Nullable PlayerEntity player = this.field_145850_b.func_217366_a(this.field_174879_c.func_177958_n(), this.field_174879_c.func_177956_o(), this.field_174879_c.func_177952_p(), SCANNING_RANGE, false);

        if (player != null) {
            newBlockState = currentBlockState.func_206870_a(NetherAIServer.SERVER_STATE, 1);
            chargeItemFE(player);
        } else {
            newBlockState = currentBlockState.func_206870_a(NetherAIServer.SERVER_STATE, 0);
        }

        // SERVER_STATE is only written when it changes, so a player staying in range causes no
        // repeated block updates.
        if (!newBlockState.equals(currentBlockState)) {
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            this.field_145850_b.func_180501_a(this.field_174879_c, newBlockState, FLAGS);
            this.func_70296_d();
        }
    }

    /**
     * Each stack's energy capability is used only if present and only when canReceive is true. The
     * amount actually accepted by receiveEnergy is ignored, and no energy is drawn from this
     * block.
     */
    public void chargeItemFE(PlayerEntity playerIn) {
        ItemStack mainHandItem = playerIn.func_184614_ca();
        mainHandItem.getCapability(CapabilityEnergy.ENERGY).ifPresent(energyStorage -> {
            if (energyStorage.canReceive()) {
                energyStorage.receiveEnergy(CHARGE_FE_PER_TICK, false);
            }
        });

        ItemStack offHandItem = playerIn.func_184592_cb();
        offHandItem.getCapability(CapabilityEnergy.ENERGY).ifPresent(energyStorage -> {
            if (energyStorage.canReceive()) {
                energyStorage.receiveEnergy(CHARGE_FE_PER_TICK, false);
            }
        });

        // Every stack in the func_184193_aE result is checked, and empty or non-energy stacks are
        // simply skipped by ifPresent.
        Iterable<ItemStack> armorSetItem = playerIn.func_184193_aE();
        for (ItemStack armorItem:armorSetItem) {
            armorItem.getCapability(CapabilityEnergy.ENERGY).ifPresent(energyStorage -> {
                if (energyStorage.canReceive()) {
                    energyStorage.receiveEnergy(CHARGE_FE_PER_TICK, false);
                }
            });
        }


    }


    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound) {
        // Only superclass data is written, so nothing else about this block survives a reload.
        super.func_189515_b(parentNBTTagCompound); // The super call is required to save and load the tiles location

        return parentNBTTagCompound;
    }

    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound)
    {
        super.func_145839_a(nbtTagCompound);
    }

    // overrides the superclass function: we want to send all the data to the client
    @Nullable
    public SUpdateTileEntityPacket func_189518_D_()
    {
        // The packet carries only the superclass tag from func_189517_E_. The value 42 is passed
        // as the packet's number and is not read in onDataPacket.
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        final int METADATA = 42;
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt)
    {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        handleUpdateTag(updateTagDescribingTileEntityState);
    }

    @Override
    public CompoundNBT func_189517_E_()
    {
        CompoundNBT nbtTagCompound = new CompoundNBT();
        func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }

    @Override
    public void handleUpdateTag(CompoundNBT tag)
    {
        // Received tags reuse the load method, which restores only superclass data.
        this.func_145839_a(tag);
    }
}
