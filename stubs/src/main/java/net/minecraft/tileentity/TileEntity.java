// Stand-in for net.minecraft.tileentity.TileEntity: only what the hnkinvention mod calls.
package net.minecraft.tileentity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class TileEntity implements ICapabilityProvider {
    protected World field_145850_b;
    protected BlockPos field_174879_c = new BlockPos(0, 0, 0);
    private final TileEntityType<?> type;
    private boolean removed;

    public TileEntity(TileEntityType<?> type) {
        this.type = type;
    }

    /** Reads the position ("x", "y", "z") when present. */
    public void func_145839_a(CompoundNBT nbt) {
        // The game reads x, y and z unconditionally, taking a missing key as 0; here the position
        // stays unchanged unless all three are present.
        if (nbt.contains("x") && nbt.contains("y") && nbt.contains("z")) {
            field_174879_c = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
        }
    }

    /** Writes "id" (the type's registry name) and the position. */
    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        ResourceLocation id = type == null ? null : type.getRegistryName();
        // A type without a registry name just leaves out "id" here, where the game throws a
        // RuntimeException.
        if (id != null) nbt.putString("id", id.toString());
        nbt.func_74768_a("x", field_174879_c.func_177958_n());
        nbt.func_74768_a("y", field_174879_c.func_177956_o());
        nbt.func_74768_a("z", field_174879_c.func_177952_p());
        return nbt;
    }

    public BlockPos func_174877_v() {
        return field_174879_c;
    }

    public CompoundNBT func_189517_E_() {
        return func_189515_b(new CompoundNBT());
    }

    @Nullable
    public SUpdateTileEntityPacket func_189518_D_() {
        return null;
    }

    /**
     * Empty here; the game's markDirty marks the chunk as changed and updates comparators.
     */
    public void func_70296_d() {
    }

    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
    }

    public void handleUpdateTag(CompoundNBT tag) {
        func_145839_a(tag);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return LazyOptional.empty();
    }

    public void setWorldAndPos(World world, BlockPos pos) {
        field_145850_b = world;
        field_174879_c = pos;
    }

    public TileEntityType<?> getType() {
        return type;
    }

    /** remove: the world takes this tile entity away. */
    public void func_145843_s() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
