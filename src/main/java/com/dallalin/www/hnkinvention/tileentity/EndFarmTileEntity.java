/*
 * Runs a machine block entity that farms items from four input slots without consuming them. Each
 * tick, every input slot whose item has an END_FARM recipe, with room for the result in the
 * eighteen output slots, counts up while both energy and fuel are positive. At 400 ticks the slot
 * adds its result to the first output slot it fits. Energy, fuel and the four counters live in one
 * EndFarmIntArray, which is also handed to the container, and fuel is refilled by taking one end
 * crystal from the single fuel slot. Forge capabilities accept energy, take fuel from above and
 * give output to other sides. Saving writes the data array and the three zones to NBT, and the
 * same tag is reused for client update packets.
 */
package com.dallalin.www.hnkinvention.tileentity;

import com.dallalin.www.hnkinvention.block.machine.EndFarm;
import com.dallalin.www.hnkinvention.container.EndFarmContainer;
import com.dallalin.www.hnkinvention.network.IntArray.EndFarmIntArray;
import com.dallalin.www.hnkinvention.recipe.EndFarmRecipe;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.EndFarmZone;
import com.dallalin.www.hnkinvention.usefultool.SetBlockStateFlag;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;
import com.dallalin.www.hnkinvention.utility.RecipeRegistry;
import com.dallalin.www.hnkinvention.utility.TileEntityTypeRegistry;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RecipeWrapper;

public class EndFarmTileEntity extends TileEntity implements ITickableTileEntity, INamedContainerProvider {
    /**
     * Holds energy, fuel and the four per-slot elapsed counters; it is written and read through
     * putIntoNBT and readFromNBT and is passed to the container in createMenu.
     */
    private EndFarmIntArray endFarmData = new EndFarmIntArray();
    /**
     * The three zones are built in the constructor with 4, 18 and 1 slots; those counts are
     * rechecked after loading and the 18 is repeated as the output loop bound.
     */
    private EndFarmZone inputZoneContents;
    private EndFarmZone outputZoneContents;
    private EndFarmZone fuelZoneContents;

    /**
     * Copies of what each input slot could process on the previous tick, used only to spot a
     * change and reset that slot's counter. They start empty and are not saved, so on the first
     * tick after loading any non-empty processable slot looks changed and its restored counter is
     * reset to 0.
     */
    private ItemStack currentlyProcessingItemLastTick1  = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick2  = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick3  = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick4  = ItemStack.field_190927_a;

    /**
     * Worked numbers for one slot: a charge falls on every 20th tick of its counter, so one
     * 400-tick product costs 20 charges, which is 4000 energy and 20 fuel. A full 2400 fuel
     * therefore covers 120 products, and four busy slots draw four times as fast.
     */
    public final int MAX_ENERGY_STORAGE = 32800;
    public final int MAX_FUEL_STORAGE = 2400;
    public final int ENERGY_CONSUME_PER_SECOND = 200;
    public final int FUEL_CONSUME_PER_UNIT_SECOND = 1;
    public final int PROCESS_TIME_IN_TICK = 400;

    /**
     * Each zone gets canPlayerAccessInventory and func_70296_d as callbacks, so the zones
     * themselves can check player access and report changes back to this entity.
     */
    public EndFarmTileEntity() {
        super(TileEntityTypeRegistry.endfarmtileentity.get());
        inputZoneContents = EndFarmZone.createForTileEntity(4,
                this::canPlayerAccessInventory, this::func_70296_d);
        outputZoneContents = EndFarmZone.createForTileEntity(18,
                this::canPlayerAccessInventory, this::func_70296_d);
        fuelZoneContents = EndFarmZone.createForTileEntity(1,
                this::canPlayerAccessInventory, this::func_70296_d);
    }

    /**
     * Returns false at once if the world no longer holds this object at this position. Otherwise
     * it compares the value func_70092_e gives for the block centre against 64. Example: a block
     * at (10, 64, -3) has its centre at (10.5, 64.5, -2.5).
     */
    public boolean canPlayerAccessInventory(PlayerEntity player) {
        if (this.field_145850_b.func_175625_s(this.field_174879_c) != this) return false;
        final double X_CENTRE_OFFSET = 0.5;
        final double Y_CENTRE_OFFSET = 0.5;
        final double Z_CENTRE_OFFSET = 0.5;
        final double MAXIMUM_DISTANCE_SQ = 8.0 * 8.0;
        return player.func_70092_e(field_174879_c.func_177958_n() + X_CENTRE_OFFSET,
                field_174879_c.func_177956_o() + Y_CENTRE_OFFSET,
                field_174879_c.func_177952_p() + Z_CENTRE_OFFSET) < MAXIMUM_DISTANCE_SQ;
    }

    /**
     * Order matters here: counters are reset or advanced per slot first, fuel is refilled after
     * all four slots, and the running flag is pushed into the block state last.
     */
    @Override
    public void func_73660_a() {
        // The state is read before the early return, and it is compared at the end so the world is
        // only written when END_FARM_STATE actually changes.
        BlockState currentBlockState = this.field_145850_b.func_180495_p(this.field_174879_c);
        BlockState newBlockState = currentBlockState;
        boolean isRunning = false;

        // Nothing below runs when the world's field_72995_K flag is set, so the counters, fuel and
        // outputs only change when it is clear.
        if (this.field_145850_b.field_72995_K) return;

        // Each call is a dry run of processSuitableInputItem. It yields a copy of the slot's item,
        // or an empty stack when there is no recipe or no output slot fits, so a slot with full
        // outputs is treated like an empty one and its counter is reset below.
        ItemStack currentlyProcessingItem1 = getCurrentlyProcessingInputItem(inputZoneContents, 0);
        ItemStack currentlyProcessingItem2 = getCurrentlyProcessingInputItem(inputZoneContents, 1);
        ItemStack currentlyProcessingItem3 = getCurrentlyProcessingInputItem(inputZoneContents, 2);
        ItemStack currentlyProcessingItem4 = getCurrentlyProcessingInputItem(inputZoneContents, 3);

        // If the item in a slot is not the same as last tick, reset that slot's elapsed processing time.
        if (!ItemStack.func_179545_c(currentlyProcessingItem1, currentlyProcessingItemLastTick1)) {
            endFarmData.processTimeElapsed_1 = 0;
        }
        if (!ItemStack.func_179545_c(currentlyProcessingItem2, currentlyProcessingItemLastTick2)) {
            endFarmData.processTimeElapsed_2 = 0;
        }
        if (!ItemStack.func_179545_c(currentlyProcessingItem3, currentlyProcessingItemLastTick3)) {
            endFarmData.processTimeElapsed_3 = 0;
        }
        if (!ItemStack.func_179545_c(currentlyProcessingItem4, currentlyProcessingItemLastTick4)) {
            endFarmData.processTimeElapsed_4 = 0;
        }

        // Stored as copies so the next tick compares against this tick's snapshot.
        currentlyProcessingItemLastTick1 = currentlyProcessingItem1.func_77946_l();
        currentlyProcessingItemLastTick2 = currentlyProcessingItem2.func_77946_l();
        currentlyProcessingItemLastTick3 = currentlyProcessingItem3.func_77946_l();
        currentlyProcessingItemLastTick4 = currentlyProcessingItem4.func_77946_l();

        // Energy and fuel are read as they stand after earlier slots in this same tick have
        // charged them. If slot 1's charge takes fuel from 1 to 0, slots 2 to 4 fall into their
        // else branches this tick and lose their progress.
        if (!(currentlyProcessingItem1.func_190926_b()) &&
                (endFarmData.energy>0) && (endFarmData.fuel>0)) {
            endFarmData.processTimeElapsed_1++;
            isRunning = true;
            // The charge is tied to this slot's own counter, not a shared clock. With four slots
            // running, four separate charges of 200 energy and 1 fuel are made every 20 ticks.
            if (endFarmData.processTimeElapsed_1 % 20 == 0) {
                endFarmData.energy -= ENERGY_CONSUME_PER_SECOND;
                endFarmData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            }
            // Trace: the counter goes from 399 to 400, which both charges (400 % 20 == 0) and
            // produces. The performing call re-checks the output fit before adding, and the input
            // stack is left in place, so the slot starts again at 0.
            if (endFarmData.processTimeElapsed_1 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 0, true);
                endFarmData.processTimeElapsed_1 = 0;
            }
        } else {
            endFarmData.processTimeElapsed_1 = 0;
        }
        // Same steps as slot 1, for input slot 1 and counter 2.
        if (!(currentlyProcessingItem2.func_190926_b()) &&
                (endFarmData.energy>0) && (endFarmData.fuel>0)) {
            endFarmData.processTimeElapsed_2++;
            isRunning = true;
            if (endFarmData.processTimeElapsed_2 % 20 == 0) {
                endFarmData.energy -= ENERGY_CONSUME_PER_SECOND;
                endFarmData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            }
            if (endFarmData.processTimeElapsed_2 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 1, true);
                endFarmData.processTimeElapsed_2 = 0;
            }
        } else {
            endFarmData.processTimeElapsed_2 = 0;
        }
        // Same steps as slot 1, for input slot 2 and counter 3.
        if (!(currentlyProcessingItem3.func_190926_b()) &&
                (endFarmData.energy>0) && (endFarmData.fuel>0)) {
            endFarmData.processTimeElapsed_3++;
            isRunning = true;
            if (endFarmData.processTimeElapsed_3 % 20 == 0) {
                endFarmData.energy -= ENERGY_CONSUME_PER_SECOND;
                endFarmData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            }
            if (endFarmData.processTimeElapsed_3 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 2, true);
                endFarmData.processTimeElapsed_3 = 0;
            }
        } else {
            endFarmData.processTimeElapsed_3 = 0;
        }
        // Same steps as slot 1, for input slot 3 and counter 4.
        if (!(currentlyProcessingItem4.func_190926_b()) &&
                (endFarmData.energy>0) && (endFarmData.fuel>0)) {
            endFarmData.processTimeElapsed_4++;
            isRunning = true;
            if (endFarmData.processTimeElapsed_4 % 20 == 0) {
                endFarmData.energy -= ENERGY_CONSUME_PER_SECOND;
                endFarmData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            }
            if (endFarmData.processTimeElapsed_4 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 3, true);
                endFarmData.processTimeElapsed_4 = 0;
            }
        } else {
            endFarmData.processTimeElapsed_4 = 0;
        }

        // If fuel is depleted, then charge more fuel from fuel slot.
        if (endFarmData.fuel <= 0 &&
                isItemValidForFuelSlot(
                        fuelZoneContents.func_70301_a(0),
                        field_145850_b)) {
            fuelZoneContents.func_70298_a(0, 1);
            endFarmData.fuel = MAX_FUEL_STORAGE;
        }

        // The block shows state 1 if any slot advanced its counter this tick, and 0 otherwise.
        if (isRunning) {
            newBlockState = currentBlockState.func_206870_a
                    (EndFarm.END_FARM_STATE, 1);
        } else {
            newBlockState = currentBlockState.func_206870_a
                    (EndFarm.END_FARM_STATE, 0);
        }
        // Skipping the write when nothing changed avoids a block update and client send on every
        // tick. The flags combine BLOCK_UPDATE and SEND_TO_CLIENTS through SetBlockStateFlag.get.
        if (!newBlockState.equals(currentBlockState)) {
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE,
                    SetBlockStateFlag.SEND_TO_CLIENTS);
            this.field_145850_b.func_180501_a(this.field_174879_c, newBlockState, FLAGS);
            this.func_70296_d();
        }
    }
    /**
     * Only the dry-run mode is used here, so nothing is added to the outputs.
     */
    private ItemStack getCurrentlyProcessingInputItem(EndFarmZone inputZoneContents, int slot) {
        // Returns the item in the given slot if it has a recipe and its result fits in the output.
        return processSuitableInputItem(inputZoneContents, slot, false);
    }
    private ItemStack processSuitableInputItem(EndFarmZone inputZoneContents, int slot, boolean performing) {
        // Checks whether the item in the given input slot has a recipe whose result the output can accept;
        //   when performing, adds that result to the output (the input is not consumed).
        // Returns a copy of the input item if it is processable.
        // Returns EMPTY if no processable slot could be found.
        Integer firstSuitableInputSlot = null;
        // Both indices stay null unless an output slot fits. The input index is then just the slot
        // that was passed in.
        Integer firstSuitableOutputSlot = null;
        ItemStack result = ItemStack.field_190927_a;

        ItemStack itemStackToProcess = inputZoneContents.func_70301_a(slot);

        if (!(itemStackToProcess.func_190926_b())) {
            result = getProcessingResultForItem(this.field_145850_b, itemStackToProcess);
            if (!result.func_190926_b()) {
                // Takes the first fitting output slot from index 0 up. Example: if slot 0 holds
                // another item and slot 1 holds 10 of the result, slot 1 is chosen as long as the
                // merged count stays within both limits.
                for (int outputIndex = 0; outputIndex < 18; ++outputIndex) {
                    if (this.willItemStackFit(outputZoneContents, outputIndex, result)) {
                        firstSuitableInputSlot = slot;
                        firstSuitableOutputSlot = outputIndex;
                        break;
                    }
                }
            }
        }
        if (firstSuitableInputSlot == null) {
            return ItemStack.field_190927_a;
        }
        ItemStack returnvalue = inputZoneContents.func_70301_a(firstSuitableInputSlot).func_77946_l();
        if (!performing) {
            return returnvalue;
        }
        // The zone's increaseStackSize does the merge into the chosen slot, which was already
        // checked by willItemStackFit above.
        outputZoneContents.increaseStackSize(firstSuitableOutputSlot, result);
        this.func_70296_d();
        return returnvalue;
    }
    /**
     * Returns true when either stack is empty, false when func_77969_a says the items differ, and
     * otherwise checks the merged count against the zone limit and the destination's func_77976_d.
     * Example: with both limits at 64, 60 + 4 fits but 62 + 4 does not.
     */
    public boolean willItemStackFit(EndFarmZone endFarmZone, int slotIndex, ItemStack itemStackOrigin) {
        ItemStack itemStackDestination = endFarmZone.func_70301_a(slotIndex);
        if (itemStackDestination.func_190926_b() || itemStackOrigin.func_190926_b()) return true;
        if (!itemStackOrigin.func_77969_a(itemStackDestination)) return false;
        int sizeAfterMerge = itemStackDestination.func_190916_E() + itemStackOrigin.func_190916_E();
        if (sizeAfterMerge <= endFarmZone.func_70297_j_() &&
                sizeAfterMerge <= itemStackDestination.func_77976_d()) {
            return true;
        }
        return false;
    }
    /**
     * Puts the stack into a one-slot Inventory and reads it back into a one-element
     * ItemStackHandler. The RecipeWrapper around it is what the recipe manager matches END_FARM
     * recipes against. The result is a copy of the matched recipe's func_77571_b, or an empty
     * stack when nothing matches.
     */
    public static ItemStack getProcessingResultForItem(World world, ItemStack itemStack) {
        RecipeManager recipeManager = world.func_199532_z();
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<EndFarmRecipe> matchingRecipe = recipeManager.func_215371_a
                (RecipeRegistry.Type.END_FARM,
                        new RecipeWrapper(
                                new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))),
                        world);
        if (!(matchingRecipe.isPresent())) return ItemStack.field_190927_a;
        return matchingRecipe.get().func_77571_b().func_77946_l();
    }
    /**
     * Uses the same one-slot lookup as getProcessingResultForItem but only reports whether any
     * END_FARM recipe matched.
     */
    public static boolean isItemValidForInputSlot(ItemStack itemStack, World world) {
        RecipeManager recipeManager = world.func_199532_z();
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<EndFarmRecipe> matchingRecipe = recipeManager.func_215371_a
                (RecipeRegistry.Type.END_FARM,
                        new RecipeWrapper(
                                new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))),
                        world);
        return matchingRecipe.isPresent();
    }
    /**
     * No item qualifies for an output slot; outputs are filled only by processing.
     */
    public static boolean isItemValidForOutputSlot(ItemStack itemStack, World world) {
        return false;
    }
    /**
     * The test is by item alone, so stack size and the world argument play no part. The fuel
     * capability's isItemValid uses the same end crystal check.
     */
    public static boolean isItemValidForFuelSlot(ItemStack itemStack, World world) {
        return itemStack.func_77973_b().equals(ItemRegistry.endcrystal.get());
    }

    /**
     * The data array writes into the parent compound itself, while each zone gets its own sub-tag.
     * These three keys must match the ones read in func_145839_a.
     */
    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound) {
        super.func_189515_b(parentNBTTagCompound); // The super call is required to save and load the tiles location

        endFarmData.putIntoNBT(parentNBTTagCompound);
        parentNBTTagCompound.func_218657_a("inputSlot", inputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("outputSlot", outputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("fuelSlot", fuelZoneContents.serializeNBT());
        return parentNBTTagCompound;
    }
    /**
     * The zones are filled from their tags before the slot counts are checked. A mismatch still
     * throws, but only after the contents have already been replaced.
     */
    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound)	{
        super.func_145839_a(nbtTagCompound); // The super call is required to save and load the tiles location
        endFarmData.readFromNBT(nbtTagCompound);
        CompoundNBT inventoryNBT = nbtTagCompound.func_74775_l("inputSlot");
        inputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("outputSlot");
        outputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("fuelSlot");
        fuelZoneContents.deserializeNBT(inventoryNBT);

        if (inputZoneContents.func_70302_i_() != 4
                || outputZoneContents.func_70302_i_() != 18
                || fuelZoneContents.func_70302_i_() != 1) {
            throw new IllegalArgumentException("Corrupted NBT: Number of inventory slots did not match expected.");
        }
    }
    /**
     * The packet carries the full save tag from func_189517_E_, so both inventories and all
     * counters go to the receiver; 42 is simply the int the packet constructor takes.
     */
    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        final int METADATA = 42; // arbitrary.
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }
    /**
     * Received data goes through handleUpdateTag and so through the normal load path, including
     * its slot-count check.
     */
    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        handleUpdateTag(updateTagDescribingTileEntityState);
    }
    /**
     * Builds a fresh compound and fills it with exactly what a save would write.
     */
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
     * The caller supplies the world and position. All three zones are emptied out as item drops
     * there, inputs and fuel included.
     */
    public void dropAllContents(World world, BlockPos blockPos) {
        InventoryHelper.func_180175_a(world, blockPos, inputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, outputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, fuelZoneContents);
    }
    /**
     * StringTextComponent shows "machine.end_farm" as written rather than looking it up as a
     * translation key.
     */
    @Override
    public ITextComponent func_145748_c_() {
        return new StringTextComponent("machine.end_farm");
    }
    /**
     * Gives the container the same three zones and the data array this entity ticks with.
     */
    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player) {
        return new EndFarmContainer(windowId, inventory, inputZoneContents, outputZoneContents, fuelZoneContents, endFarmData);
    }

    /**
     * An ItemStackHandler subclass whose overrides read and write fuelZoneContents instead of its
     * own stacks. It is built lazily on first use, accepts only end crystals and never lets
     * anything be pulled out.
     */
    private final LazyOptional<IItemHandler> itemHandlerFuelCap = LazyOptional.of(() ->
            new ItemStackHandler() {
                @Override
                public int getSlots() {
                    return fuelZoneContents.func_70302_i_();
                }

                @Override
                @Nonnull
                public ItemStack getStackInSlot(int slot) {
                    if (slot >= 0 && slot < fuelZoneContents.func_70302_i_()) {
                        return fuelZoneContents.func_70301_a(slot);
                    } else {
                        throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                    }
                }

                // Room is the zone limit minus what the slot already holds. Example: with a limit
                // of 64 and 60 crystals present, inserting 10 adds 4 and returns a copy holding 6;
                // inserting into an empty slot stores the stack, or a copy of limit size if it is
                // larger. Simulating returns the same remainder without changing the slot.
                @Override
                @Nonnull
                public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                    if (stack.func_190926_b()) {
                        return ItemStack.field_190927_a;
                    } else {
                        if (!isItemValid(slot, stack)) {
                            return stack;
                        } else {
                            if (slot >= 0 && slot < fuelZoneContents.func_70302_i_()) {
                                ItemStack existing = fuelZoneContents.func_70301_a(slot);
                                int limit = fuelZoneContents.func_70297_j_();
                                if (!existing.func_190926_b()) {
                                    if (!ItemHandlerHelper.canItemStacksStack(stack, existing)) {
                                        return stack;
                                    }

                                    limit -= existing.func_190916_E();
                                }

                                if (limit <= 0) {
                                    return stack;
                                } else {
                                    boolean reachedLimit = stack.func_190916_E() > limit;
                                    if (!simulate) {
                                        if (existing.func_190926_b()) {
                                            fuelZoneContents.func_70299_a(
                                                    slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                                        } else {
                                            existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                                            func_70296_d();
                                        }
                                    }
                                    return reachedLimit
                                            ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E() - limit)
                                            : ItemStack.field_190927_a;
                                }
                            } else {
                                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                            }
                        }
                    }
                }

                // Fuel can only be put in through this handler, never taken out.
                @Override
                @Nonnull
                public ItemStack extractItem(int slot, int amount, boolean simulate) {
                    return ItemStack.field_190927_a;
                }

                @Override
                public int getSlotLimit(int slot) {
                    return fuelZoneContents.func_70297_j_();
                }

                // The slot index is ignored; only the item decides.
                @Override
                public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                    return stack.func_77973_b().equals(ItemRegistry.endcrystal.get());
                }
            }
    );

    /**
     * Mirrors the output zone for automation. Insertion always returns the stack untouched and
     * isItemValid is false, so only extraction does anything.
     */
    private final LazyOptional<IItemHandler> itemHandlerOutputCap = LazyOptional.of(() ->
            new ItemStackHandler() {
                @Override
                public int getSlots() {
                    return outputZoneContents.func_70302_i_();
                }

                @Override
                @Nonnull
                public ItemStack getStackInSlot(int slot) {
                    if (slot >= 0 && slot < outputZoneContents.func_70302_i_()) {
                        return outputZoneContents.func_70301_a(slot);
                    } else {
                        throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                    }
                }

                @Override
                @Nonnull
                public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                    return stack;
                }

                // Takes at most the existing stack's func_77976_d. Example with 40 present: asking
                // for 64 empties the slot and returns the existing stack itself, or a copy when
                // simulating; asking for 16 leaves a copy of 24 in the slot and returns a copy of
                // 16.
                @Override
                @Nonnull
                public ItemStack extractItem(int slot, int amount, boolean simulate) {
                    if (amount == 0) {
                        return ItemStack.field_190927_a;
                    } else if (slot >= 0 && slot < outputZoneContents.func_70302_i_()) {
                        ItemStack existing = outputZoneContents.func_70301_a(slot);
                        if (existing.func_190926_b()) {
                            return ItemStack.field_190927_a;
                        } else {
                            int toExtract = Math.min(amount, existing.func_77976_d());
                            if (existing.func_190916_E() <= toExtract) {
                                if (!simulate) {
                                    outputZoneContents.func_70299_a(slot, ItemStack.field_190927_a);
                                    return existing;
                                } else {
                                    return existing.func_77946_l();
                                }
                            } else {
                                if (!simulate) {
                                    outputZoneContents.func_70299_a(slot,
                                            ItemHandlerHelper.copyStackWithSize(existing, existing.func_190916_E() - toExtract));
                                }

                                return ItemHandlerHelper.copyStackWithSize(existing, toExtract);
                            }
                        }
                    } else {
                        throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                    }
                }

                @Override
                public int getSlotLimit(int slot) {
                    return outputZoneContents.func_70297_j_();
                }

                @Override
                public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                    return false;
                }
            }
    );

    /**
     * Receive-only energy storage that writes straight into endFarmData.energy, the same counter
     * the tick spends from.
     */
    private final LazyOptional<IEnergyStorage> infuseForgeEnergyCap = LazyOptional.of(() ->
            new IEnergyStorage() {
                @Override
                public int receiveEnergy(int maxReceive, boolean simulate) {
                    // Example: with 32000 stored and 1000 offered, only 800 is accepted, which
                    // brings storage to 32800. A simulated call returns 800 without changing
                    // anything, and func_70296_d runs only when something was actually added.
                    int energy = getEnergyStored();
                    int diff = Math.min(getMaxEnergyStored() - energy, maxReceive);
                    if (!simulate) {
                        endFarmData.energy += diff;

                        if (diff != 0) {
                            func_70296_d();
                        }
                    }
                    return diff;
                }

                @Override
                public int extractEnergy(int maxExtract, boolean simulate) {
                    return 0;
                }

                // The tick subtracts 200 whenever the raw counter is positive, so it can end below
                // zero (100 becomes -100). The reported value is clamped into 0 to 32800.
                @Override
                public int getEnergyStored() {
                    return Math.max(0, Math.min(getMaxEnergyStored(), endFarmData.energy));
                }

                @Override
                public int getMaxEnergyStored() {
                    return MAX_ENERGY_STORAGE;
                }

                @Override
                public boolean canExtract() {
                    return false;
                }

                @Override
                public boolean canReceive() {
                    return true;
                }
            }
    );

    /**
     * Energy is offered on every side, including a null side. For items, only UP reaches the fuel
     * handler; every other side, and null, reaches the output handler. All other capabilities
     * return empty without consulting the superclass.
     */
    @Nonnull
    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side) {
        if (cap == CapabilityEnergy.ENERGY) {
            return infuseForgeEnergyCap.cast();
        }
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            if (side == Direction.UP) {
                return itemHandlerFuelCap.cast();
            }
            return itemHandlerOutputCap.cast();
        }
        return LazyOptional.empty();
    }

    /**
     * After the superclass call, all three LazyOptionals are invalidated, so anything that
     * resolved them is told to stop using them.
     */
    @Override
    public void func_145843_s() {
        super.func_145843_s();
        itemHandlerFuelCap.invalidate();
        itemHandlerOutputCap.invalidate();
        infuseForgeEnergyCap.invalidate();
    }
}
