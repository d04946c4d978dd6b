package com.dallalin.www.hnkinvention.item.energy;

import com.dallalin.www.hnkinvention.group.ModGroup;

import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Energy-holding item of 100000 FE that moves energy to or from a block when used while crouching.
 */
public class PrismGem extends Item {

    public PrismGem() {
        super(new Properties().func_200916_a(ModGroup.itemGroup).func_200917_a(1));
        // Item property "energy" is the fill fraction from 0 to 1, for example 25000 of 100000
        // gives 0.25; a stack with no capability reports 0.
        this.func_185043_a(new ResourceLocation("energy"), (stack, world, entity) -> stack.getCapability(CapabilityEnergy.ENERGY).map(e -> ((float) e.getEnergyStored() / (float) e.getMaxEnergyStored())).orElse(0f));
    }

    /**
     * Adds an empty and a fully charged gem to the item group
     *
     * @param group    tab
     * @param items    list
     */
    @Override
    public void func_150895_a(@Nonnull ItemGroup group, @Nonnull NonNullList<ItemStack> items) {

        if (this.func_194125_a(group)) {
            // i of 0 gives an empty gem and i of 1 a gem filled to its maximum.
            IntStream.rangeClosed(0, 1).forEach(i -> {
                ItemStack stack = new ItemStack(this);
                stack.getCapability(CapabilityEnergy.ENERGY).ifPresent(e -> {
                    int energy = e.getMaxEnergyStored() * i;
                    e.receiveEnergy(energy, false);
                    // A stack is only added when the capability is present.
                    items.add(stack);
                });
            });
        }
    }

    /**
     * Called when transfer energy
     *
     * @param context  usage context
     */
    @Override
    @Nonnull
    public ActionResultType func_195939_a(@Nonnull ItemUseContext context) {
        World world = context.func_195991_k();
        // Energy is only moved on the server; the client still returns SUCCESS, so the use
        // animation plays on both sides.
        if (!world.field_72995_K) {
            TileEntity tileEntity = world.func_175625_s(context.func_195995_a());

            if (tileEntity != null) {
                Direction side = context.func_196000_l();
                // The block capability is asked for the clicked face, so blocks that expose energy
                // only on some faces behave per face.
                tileEntity.getCapability(CapabilityEnergy.ENERGY, side).ifPresent(e -> transferEnergy(context, e));
            }
        }
        return ActionResultType.SUCCESS;
    }

    /**
     * Transfer energy between the gem and the targeted tile entity
     *
     * @param context      usage context
     * @param targetEnergy receiver or extractor
     */
    private void transferEnergy(@Nonnull ItemUseContext context, @Nonnull IEnergyStorage targetEnergy) {

        // Obtain the capability from the stack of this item
        context.func_195996_i().getCapability(CapabilityEnergy.ENERGY).ifPresent(e -> {

            // Ensure that the user is in crouch mode
            if (context.func_195999_j().func_213453_ef()) {
                // Filling the block takes priority; the gem is only charged from blocks that
                // cannot receive.
                if (targetEnergy.canReceive()) {
                    // Transfer from the capability of the gem into the capability of the tile
                    int diff = e.getEnergyStored();
                    // Only the amount the block accepted is removed from the gem, so nothing is
                    // lost when the block is nearly full.
                    e.extractEnergy(targetEnergy.receiveEnergy(diff, false), false);
                } else if (targetEnergy.canExtract()) {
                    // Transfer from the capability of the tile into the capability of the gem
                    int diff = e.getMaxEnergyStored() - e.getEnergyStored();
                    // The gem asks for at most its free space and stores exactly what the block
                    // released.
                    e.receiveEnergy(targetEnergy.extractEnergy(diff, false), false);
                }
            }
        });
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void func_77624_a(@Nonnull ItemStack stack, World world, @Nonnull List<ITextComponent> tooltip, @Nonnull ITooltipFlag flag) {
        stack.getCapability(CapabilityEnergy.ENERGY).ifPresent(e -> {
            // For example "25000 FE / 100000 FE".
            String msg = e.getEnergyStored() + " FE / " + e.getMaxEnergyStored() + " FE";
            tooltip.add(new StringTextComponent(msg).func_211708_a(TextFormatting.GRAY));
        });
    }

    /**
     * Initializes the capability for this item
     *
     * @param stack item stack
     * @param nbt tag
     */
    @Override
    public ICapabilityProvider initCapabilities(@Nonnull ItemStack stack, CompoundNBT nbt) {
        return new ICapabilityProvider() {
            // The storage is created lazily and keeps no state of its own; every value is read
            // from and written to the stack's NBT tag, so copies of the stack carry their energy
            // with them.
            private final LazyOptional<IEnergyStorage> lazyOptional = LazyOptional.of(() -> new IEnergyStorage() {

                @Override
                public int receiveEnergy(int maxReceive, boolean simulate) {

                    // Obtain the current stored energy from the stack
                    int energy = getEnergyStored();

                    // Set the diff with the maximum energy minus the energy stored in the capability
                    int diff = Math.min(getMaxEnergyStored() - energy, maxReceive);
                    if (!simulate) {
                        // Creates the tag on first write; simulated calls never touch the stack.
                        stack.func_196082_o().func_74768_a("BatteryEnergy", energy + diff);
                    }
                    return diff;
                }

                @Override
                public int extractEnergy(int maxExtract, boolean simulate) {

                    // Obtain the current stored energy from the stack
                    int energy = getEnergyStored();
                    // Set the diff with the minimum value of the stored energy in the capability and the requested extraction
                    int diff = Math.min(energy, maxExtract);
                    if (!simulate) {
                        stack.func_196082_o().func_74768_a("BatteryEnergy", energy - diff);
                    }
                    return diff;
                }

                @Override
                public int getEnergyStored() {

                    // Obtain the value from the nbt of the stack
                    if (stack.func_77942_o()) {
                        int energy = Objects.requireNonNull(stack.func_77978_p()).func_74762_e("BatteryEnergy");
                        // Clamps stored NBT values into 0 to 100000, so an edited or corrupt tag
                        // cannot report out-of-range energy.
                        return Math.max(0, Math.min(getMaxEnergyStored(), energy));
                    }

                    // A stack without a tag counts as empty.
                    return 0;
                }

                @Override
                public int getMaxEnergyStored() {
                    // Max Energy Supported
                    return 100000;
                }

                @Override
                public boolean canExtract() {
                    return true;
                }

                @Override
                public boolean canReceive() {
                    return true;
                }
            });

            @Nonnull
            @Override
            public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side) {
                // Prism Gem contains an Energy Storage
                boolean isEnergy = Objects.equals(cap, CapabilityEnergy.ENERGY);
                // Returns the same storage for every side, including a null side.
                return isEnergy ? lazyOptional.cast() : LazyOptional.empty();
            }
        };
    }
}
