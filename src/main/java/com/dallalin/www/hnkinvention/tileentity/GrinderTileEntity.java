/*
 * Runs a one-input, two-output grinding machine on the server. Each tick it asks
 * processFirstSuitableInputItem(false) which input would be processed, and restarts progress when
 * that candidate changes. While there is a candidate and energy is positive, it counts
 * processTimeElapsed up to PROCESS_TIME_IN_TICK, then calls processFirstSuitableInputItem(true) to
 * turn one input into an output. grinderData holds energy and progress and is handed to
 * GrinderContainer, while the two GrinderZone objects hold the items. Capabilities expose a
 * receive-only energy store, an insert-only input handler on the UP side and an extract-only
 * output handler on every other side.
 */
package com.dallalin.www.hnkinvention.tileentity;

import com.dallalin.www.hnkinvention.block.machine.Grinder;
import com.dallalin.www.hnkinvention.container.GrinderContainer;
import com.dallalin.www.hnkinvention.network.IntArray.GrinderIntArray;
import com.dallalin.www.hnkinvention.recipe.GrinderProcessingRecipe;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.GrinderZone;
import com.dallalin.www.hnkinvention.usefultool.SetBlockStateFlag;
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

public class GrinderTileEntity extends TileEntity implements ITickableTileEntity, INamedContainerProvider {
    // data shared to the GUI
    private GrinderIntArray grinderData = new GrinderIntArray();

    private GrinderZone inputZoneContents;  // consists of 1 slot for the input ore
    private GrinderZone outputZoneContents; // consist of 2 slot for the output item
    // This is the record of the state of the grinder during the last tick.  We use it to check if we need to update
    //  the recipe, or cancel the recipe.
    private ItemStack currentlyProcessingItemLastTick = ItemStack.field_190927_a;

    public final int MAX_ENERGY_STORAGE = 600;
    public final int ENERGY_CONSUME_PER_SECOND = 3;
    public final int PROCESS_TIME_IN_TICK = 200;
    public GrinderTileEntity() {
        super(TileEntityTypeRegistry.grindertileentity.get());
        // Each zone is given canPlayerAccessInventory and func_70296_d of this instance as its two
        // callbacks, so both zones share the same access rule.
        inputZoneContents  = GrinderZone.createForTileEntity(1, this::canPlayerAccessInventory, this::func_70296_d);
        outputZoneContents = GrinderZone.createForTileEntity(2, this::canPlayerAccessInventory, this::func_70296_d);
    }

    /**
     * Returns false when the block entity found at field_174879_c in field_145850_b is not this
     * instance. Otherwise it compares the func_70092_e value for the block's centre (offset 0.5 on
     * each axis) against the squared limit 8.0 * 8.0 = 64.
     */
    public boolean canPlayerAccessInventory(PlayerEntity player) {
        if (this.field_145850_b.func_175625_s(this.field_174879_c) != this) return false;

        final double X_CENTRE_OFFSET = 0.5;
        final double Y_CENTRE_OFFSET = 0.5;
        final double Z_CENTRE_OFFSET = 0.5;
        final double MAXIMUM_DISTANCE_SQ = 8.0 * 8.0;
        return player.func_70092_e(field_174879_c.func_177958_n() + X_CENTRE_OFFSET, field_174879_c.func_177956_o() + Y_CENTRE_OFFSET, field_174879_c.func_177952_p() + Z_CENTRE_OFFSET) < MAXIMUM_DISTANCE_SQ;
    }

    @Override
    public void func_73660_a() {
        // The block state is read before the early return below, so this lookup also happens when
        // field_72995_K is set.
        BlockState currentBlockState = this.field_145850_b.func_180495_p(this.field_174879_c);
        BlockState newBlockState = currentBlockState;

        // When field_72995_K is set, nothing below runs, so progress, energy and items only change
        // while it is false.
        if (this.field_145850_b.field_72995_K) return;
        ItemStack currentlyProcessingItem = getCurrentlyProcessingInputItem();

        // Swapping the input for a different item mid-job resets progress to zero. Energy already
        // paid for that job is not returned.
        if (!ItemStack.func_179545_c(currentlyProcessingItem, currentlyProcessingItemLastTick)) { // recipe changed
            newBlockState = currentBlockState.func_206870_a(Grinder.GRINDER_STATE, 0);
            grinderData.processTimeElapsed = 0;
        }
        // A func_77946_l copy is kept so that later changes to the zone's own stack cannot alter
        // what the next tick compares against.
        currentlyProcessingItemLastTick = currentlyProcessingItem.func_77946_l();

        // The candidate is also empty when neither output slot can take the result, so full
        // outputs stop work and discard progress just like an empty input.
        if (currentlyProcessingItem.func_190926_b() || grinderData.energy <= 0) {
            // Grinder stopped work
            grinderData.processTimeElapsed = 0;
            newBlockState = currentBlockState.func_206870_a(Grinder.GRINDER_STATE, 0);
        } else {
            // Grinder start work
            newBlockState = currentBlockState.func_206870_a(Grinder.GRINDER_STATE, 1);
            // Energy is only checked as positive, not as enough. A store of 2 still pays 3 at the
            // next 20-tick mark and ends at -1, which getEnergyStored reports as 0.
            ++grinderData.processTimeElapsed;

            // Energy is paid at progress 20, 40, ..., 200, which is 10 payments. So one 200-tick
            // job costs 30 units, and a full 600-unit store covers 20 jobs.
            if (grinderData.processTimeElapsed % 20 == 0) grinderData.energy -= ENERGY_CONSUME_PER_SECOND; // consume energy for each second

            // One item is processed per 200 ticks and the counter restarts. A stack of 4 therefore
            // takes 800 ticks, provided the outputs keep room.
            if (grinderData.processTimeElapsed >= PROCESS_TIME_IN_TICK) {
                this.processFirstSuitableInputItem(true);
                grinderData.processTimeElapsed = 0;
            }
        }

        // The world is only written when GRINDER_STATE actually differs, so an idle or steadily
        // running grinder causes no block update each tick.
        if (!newBlockState.equals(currentBlockState)) {
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            this.field_145850_b.func_180501_a(this.field_174879_c, newBlockState, FLAGS);
            this.func_70296_d();
        }
    }

    /**
     * Get the item which is currently wating to be processed taking into account the Grinder's current contents.
     * @return the item, or empty stack if none
     */
    private ItemStack getCurrentlyProcessingInputItem() {
        return processFirstSuitableInputItem(false);
    }

    /**
     * Find the input slot whose item can be processed and whose result fits into an output slot.
     * If processItem = true, then perform the processing on this slot
     * If processItem = false, then return a copy of the ItemStack ready for processing.
     * @param processItem true to perform processing on the found slot; false to return stack without processing it
     * @return a copy of the stack ready for processing, or empty stack if none
     */
    private ItemStack processFirstSuitableInputItem(boolean processItem) {
        // The null Integers mean nothing was found yet. Only input slot 0 is checked, because the
        // input zone is built with one slot.
        Integer firstSuitableInputSlot = null;
        Integer firstSuitableOutputSlot = null;
        ItemStack result = ItemStack.field_190927_a;

        // Oar_Slot
        ItemStack itemStackToProcess = inputZoneContents.func_70301_a(0);

        if (!itemStackToProcess.func_190926_b()) {
            result = getProcessingResultForItem(field_145850_b, itemStackToProcess);
            if (!result.func_190926_b()) {
                // Output slots are tried in the order 0, 1, and the first that can take the whole
                // result wins. Slot 1 only receives output when slot 0 holds a different item or
                // has no room.
                for (int outputIndex = 0; outputIndex < 2; ++outputIndex) {
                    if (willItemStackFit(outputZoneContents, outputIndex, result)) {
                        firstSuitableInputSlot = 0;
                        firstSuitableOutputSlot = outputIndex;
                        break;
                    }
                }
            }
        }

        // An empty input, no matching recipe and no fitting output slot all end here with an empty
        // stack.
        if (firstSuitableInputSlot == null) {
            return ItemStack.field_190927_a;
        }
        // The copy is taken before the zones are changed, so the caller sees the input stack as it
        // was before processing.
        ItemStack returnvalue = inputZoneContents.func_70301_a(firstSuitableInputSlot).func_77946_l();
        if (!processItem) return returnvalue;

        inputZoneContents.func_70298_a(firstSuitableInputSlot, 1);
        // The result was already checked by willItemStackFit for this exact slot, so the whole
        // result is expected to fit.
        outputZoneContents.increaseStackSize(firstSuitableOutputSlot, result);
        this.func_70296_d();
        return returnvalue;
    }

    /**
     * Can this particular ItemStack fit in the given GrinderZone in the given slot number?
     * @param grinderZone the GrinderZone to insert into
     * @param slotIndex the slot number to insert into
     * @param itemStackOrigin the ItemStack to insert
     * @return true if the ItemStack can be fully inserted into the slot
     */
    public boolean willItemStackFit(GrinderZone grinderZone, int slotIndex, ItemStack itemStackOrigin) {
        // An empty destination or an empty origin counts as fitting. Otherwise the items must
        // match by func_77969_a, and the summed count must stay within both the zone's
        // func_70297_j_ and the destination's func_77976_d.
        ItemStack itemStackDestination = grinderZone.func_70301_a(slotIndex);
        if (itemStackDestination.func_190926_b() || itemStackOrigin.func_190926_b()) return true;
        if (!itemStackOrigin.func_77969_a(itemStackDestination)) return false;
        int sizeAfterMerge = itemStackDestination.func_190916_E() + itemStackOrigin.func_190916_E();
        // With both limits at 64: 60 present plus 4 gives 64 and fits, while 62 plus 4 gives 66
        // and is refused.
        if (sizeAfterMerge <= grinderZone.func_70297_j_() && sizeAfterMerge <= itemStackDestination.func_77976_d()) return true;
        return false;
    }

    // looks up the grinder recipe for the item and returns a copy of its output, or empty stack if there is none
    public static ItemStack getProcessingResultForItem(World world, ItemStack itemStack) {
        // The stack is placed in a one-slot handler wrapped in RecipeWrapper so the recipe manager
        // can match it against GRINDER recipes. The output is copied so callers can change it
        // without touching the recipe.
        RecipeManager recipeManager = world.func_199532_z();
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<GrinderProcessingRecipe> matchingRecipe = recipeManager.func_215371_a(RecipeRegistry.Type.GRINDER, new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))), world);
        if (!matchingRecipe.isPresent()) return ItemStack.field_190927_a;
        return matchingRecipe.get().func_77571_b().func_77946_l();
    }

    /**
     * Performs the same lookup as getProcessingResultForItem, reduced to whether any GRINDER
     * recipe matches. The input handler's isItemValid relies on this.
     */
    public static boolean isItemValidForInputSlot(ItemStack itemStack, World world) {
        RecipeManager recipeManager = world.func_199532_z();
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<GrinderProcessingRecipe> matchingRecipe = recipeManager.func_215371_a(RecipeRegistry.Type.GRINDER, new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))), world);
        return matchingRecipe.isPresent();
    }

    public static boolean isItemValidForOutputSlot(ItemStack itemStack, World world) {
        // Always false, so nothing counts as valid for the output slots.
        return false;
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound) {
        // Writes the grinderData values, then each zone under "inputSlot" and "outputSlot".
        // func_145839_a reads back the same keys.
        super.func_189515_b(parentNBTTagCompound); // The super call is required to save and load the tiles location

        grinderData.putIntoNBT(parentNBTTagCompound);

        CompoundNBT inventoryNBT;
        inventoryNBT = inputZoneContents.serializeNBT();
        parentNBTTagCompound.func_218657_a("inputSlot", inventoryNBT);
        inventoryNBT = outputZoneContents.serializeNBT();
        parentNBTTagCompound.func_218657_a("outputSlot", inventoryNBT);
        return parentNBTTagCompound;
    }

    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound)
    {
        super.func_145839_a(nbtTagCompound);

        grinderData.readFromNBT(nbtTagCompound);

        CompoundNBT inventoryNBT = nbtTagCompound.func_74775_l("inputSlot");
        inputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("outputSlot");
        outputZoneContents.deserializeNBT(inventoryNBT);
        // Loading throws when the zones do not come back with exactly 1 and 2 slots, so a tag with
        // other slot counts is rejected rather than loaded.
        if (inputZoneContents.func_70302_i_() != 1 || outputZoneContents.func_70302_i_() != 2) {
            throw new IllegalArgumentException("Corrupted NBT: Number of inventory slots did not match expected.");
        }
    }

    // overrides the superclass function: we want to send all the data to the client
    @Nullable
    public SUpdateTileEntityPacket func_189518_D_()
    {
        // The packet carries the whole tag from func_189517_E_, so the client gets energy,
        // progress and both zones. The value 42 is only passed as the packet's number and is not
        // read in onDataPacket.
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        final int METADATA = 42;
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt)
    {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        // The packet tag goes through handleUpdateTag, which runs the full load path, including
        // its slot-count check.
        handleUpdateTag(updateTagDescribingTileEntityState);
    }

    @Override
    public CompoundNBT func_189517_E_()
    {
        // A fresh tag is filled by the save method, so the update tag always matches what saving
        // writes.
        CompoundNBT nbtTagCompound = new CompoundNBT();
        func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }

    @Override
    public void handleUpdateTag(CompoundNBT tag)
    {
        // Received tags reuse the load method, so a tag with wrong slot counts throws on this side
        // too.
        this.func_145839_a(tag);
    }

    /**
     * Drop all contents of grinder
     * @param world the world to perform dropping in
     * @param blockPos the block pos in world
     */
    public void dropAllContents(World world, BlockPos blockPos) {
        // Both zones are handed to InventoryHelper.func_180175_a at the given position, input zone
        // first.
        InventoryHelper.func_180175_a(world, blockPos, inputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, outputZoneContents);
    }

    // see the superclass; we need our own name for the inventory to display in the GUI (chests are called "container.chest")
    @Override
    public ITextComponent func_145748_c_() {
            // Returns a literal StringTextComponent holding "machine.categories", not a
            // translation component.
            return new StringTextComponent("machine.categories");
    }

    // see the superclass: this is the function that creates the server-side container when it needs to be displayed to the player
    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player) {
        // The container is handed the zone and grinderData objects held by this instance, not
        // copies made here.
        return new GrinderContainer(windowId, inventory, inputZoneContents, outputZoneContents, grinderData);
    }

    /*
    * Exposing Capabilities
    * */

    private final LazyOptional<IItemHandler> itemHandlerInputCap = LazyOptional.of(() -> new ItemStackHandler() {
        @Override
        public int getSlots() {
            return inputZoneContents.func_70302_i_();
        }

        @Override
        @Nonnull
        public ItemStack getStackInSlot(int slot) {
            if (slot < 0 || slot >= inputZoneContents.func_70302_i_()) {
                // Indexes outside the zone's slot range throw instead of returning an empty stack.
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }
            return inputZoneContents.func_70301_a(slot);
        }

        @Override
        @Nonnull
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            // An empty offer is answered with an empty stack, which reads as "nothing left over".
            if (stack.func_190926_b()) {
                return ItemStack.field_190927_a;
            }

            // Only items that have a grinder recipe are accepted here.
            if (!isItemValid(slot, stack)) {
                return stack; /* cannot insert, so return entire stack */
            }

            // The recipe check runs before this bounds check, so an unmatched item with a bad
            // index is returned rather than throwing.
            if (slot < 0 || slot >= inputZoneContents.func_70302_i_()) {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }

            ItemStack existing = inputZoneContents.func_70301_a(slot);

            int limit = inputZoneContents.func_70297_j_();

            if (!existing.func_190926_b())
            {
                if (!ItemHandlerHelper.canItemStacksStack(stack, existing))
                    return stack;

                // The remaining room is the zone limit minus the present count, and only when the
                // stacks can stack. For example, limit 64 with 50 present leaves 14.
                limit -= existing.func_190916_E();
            }

            if (limit <= 0)
                return stack;

            // This marks a partial insert. Offering 20 into 14 of room inserts 14 and returns a
            // copy of 6.
            boolean reachedLimit = stack.func_190916_E() > limit;

            if (!simulate)
            {
                if (existing.func_190926_b())
                {
                    // An empty slot receives either a trimmed copy or, when everything fits, the
                    // caller's own stack object.
                    inputZoneContents.func_70299_a(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                }
                else
                {
                    // Growing the existing stack changes it in place, so func_70296_d is called
                    // directly here. The empty-slot branch calls only func_70299_a.
                    existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                    func_70296_d();
                }
            }

            return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E()-limit) : ItemStack.field_190927_a;
        }

        @Override
        @Nonnull
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Nothing can be pulled from the input through this handler, whatever the slot or
            // amount.
            return ItemStack.field_190927_a;
        }

        @Override
        public int getSlotLimit(int slot) {
            return inputZoneContents.func_70297_j_();
        }

        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            // Validity ignores the slot and depends only on whether a GRINDER recipe matches in
            // field_145850_b.
            return isItemValidForInputSlot(stack, field_145850_b);
        }
    });

    private final LazyOptional<IItemHandler> itemHandlerOutputCap = LazyOptional.of(() -> new ItemStackHandler() {
        @Override
        public int getSlots() {
            return outputZoneContents.func_70302_i_();
        }

        @Override
        @Nonnull
        public ItemStack getStackInSlot(int slot) {
            if (slot < 0 || slot >= outputZoneContents.func_70302_i_()) {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0,"+stacks.size()+")");
            }
            return outputZoneContents.func_70301_a(slot);
        }

        @Override
        @Nonnull
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            // Every offer is refused by returning the full stack, so this handler never adds to
            // the output zone.
            return stack;
        }

        @Override
        @Nonnull
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // A zero request returns before the bounds check, so even an invalid slot does not
            // throw for amount 0.
            if (amount == 0) {
                return ItemStack.field_190927_a;
            }

            if (slot < 0 || slot >= outputZoneContents.func_70302_i_()) {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0,"+stacks.size()+")");
            }

            ItemStack existing = outputZoneContents.func_70301_a(slot);

            if (existing.func_190926_b()) {
                return ItemStack.field_190927_a;
            }

            // The request is capped at the stack's func_77976_d. With 10 present and 64 asked, all
            // 10 leave.
            int toExtract = Math.min(amount, existing.func_77976_d());

            if (existing.func_190916_E() <= toExtract) {
                // When everything goes, the live stack is returned and the slot is emptied. A
                // simulation returns a copy so the live stack is not handed out.
                if (!simulate) {
                    outputZoneContents.func_70299_a(slot, ItemStack.field_190927_a);
                    return existing;
                } else {
                    return existing.func_77946_l();
                }
            } else {
                if (!simulate) {
                    // A partial removal replaces the slot with a smaller copy. With 10 present and
                    // 4 asked, 6 stay and a copy of 4 is returned.
                    outputZoneContents.func_70299_a(slot, ItemHandlerHelper.copyStackWithSize(existing, existing.func_190916_E() - toExtract));
                }

                return ItemHandlerHelper.copyStackWithSize(existing, toExtract);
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
    });

    private final LazyOptional<IEnergyStorage> infuseForgeEnergyCap = LazyOptional.of(() -> new IEnergyStorage() {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int energy = getEnergyStored();
            // Accepts up to the free room. With 590 stored and 20 offered, diff is 10. Room is
            // measured from the clamped value, so a counter at -1 accepts up to 600 and ends at
            // 599.
            int diff = Math.min(getMaxEnergyStored() - energy, maxReceive);

            if (!simulate) {
                grinderData.energy += diff;
                // The block entity is only flagged through func_70296_d when some energy was
                // actually added.
                if (diff != 0) {
                    func_70296_d();
                }
            }

            return diff;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            // Never gives energy out; canExtract also reports false.
            return 0;
        }

        @Override
        public int getEnergyStored() {
            // Clamps the raw counter into the range 0 to 600, so negative values left by
            // consumption report as 0.
            return Math.max(0, Math.min(getMaxEnergyStored(), grinderData.energy));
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
    });

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side) {
        // Energy is offered for every side, including a null side. For item handlers only UP gets
        // the input handler; every other side, null included, gets the output handler.
        if (cap == CapabilityEnergy.ENERGY) {
            return infuseForgeEnergyCap.cast();
        }
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            if (side == Direction.UP) {
                return itemHandlerInputCap.cast();
            } else {
                return itemHandlerOutputCap.cast();
            }
        }

        return LazyOptional.empty();
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        // After the superclass call, all three LazyOptionals are invalidated, so anyone holding
        // them sees the capabilities become unavailable.
        itemHandlerInputCap.invalidate();
        itemHandlerOutputCap.invalidate();
        infuseForgeEnergyCap.invalidate();
    }
}
