package com.dallalin.www.hnkinvention.tileentity;

import com.dallalin.www.hnkinvention.block.machine.GaiaFurnace;
import com.dallalin.www.hnkinvention.container.GaiaFurnaceContainer;
import com.dallalin.www.hnkinvention.network.IntArray.GaiaFurnaceIntArray;
import com.dallalin.www.hnkinvention.recipe.GaiaFurnaceRecipe;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.GaiaFurnaceZone;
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

public class GaiaFurnaceTileEntity extends TileEntity implements ITickableTileEntity, INamedContainerProvider
{
    // This is where the number of processing ticks, energy, and fuel contents is stored.
    private GaiaFurnaceIntArray gaiaFurnaceData = new GaiaFurnaceIntArray();

    // The gaia furnace machine has:
    // A input ItemStack handler of size 1 where the item to be processed is put in.
    // A output ItemStack handler of size 1 where the processed item will appear.
    // A fuel ItemStack handler of size 1 where gaia crystals should be put in.

    private GaiaFurnaceZone inputZoneContents;
    private GaiaFurnaceZone outputZoneContents;
    private GaiaFurnaceZone fuelZoneContents;

    /**
     * This holds the input stack from the previous tick. It is compared each tick to decide
     * whether progress restarts.
     */
    private ItemStack currentlyProcessingItemLastTick = ItemStack.field_190927_a;    // used to determine if we should reset the process time

    public final int MAX_ENERGY_STORAGE = 20800;
    public final int MAX_FUEL_STORAGE = 1800;
    public final int ENERGY_CONSUME_PER_SECOND = 70;
    public final int FUEL_CONSUME_PER_UNIT_SECOND = 1;
    public final int PROCESS_TIME_IN_TICK = 600;

    public GaiaFurnaceTileEntity()
    {
        super(TileEntityTypeRegistry.gaiafurnacetileentity.get());
        // All three zones have one slot and share the same access check and func_70296_d callback.
        inputZoneContents = GaiaFurnaceZone.createForTileEntity(1,
                this::canPlayerAccessInventory, this::func_70296_d);
        outputZoneContents = GaiaFurnaceZone.createForTileEntity(1,
                this::canPlayerAccessInventory, this::func_70296_d);
        fuelZoneContents = GaiaFurnaceZone.createForTileEntity(1,
                this::canPlayerAccessInventory, this::func_70296_d);
    }

    /**
     * Is the player allowed to access the contents of this TileEntity?
     *
     * @param player the player who is trying to access the inventory
     * @return true if the inventory can be accessed
     */
    public boolean canPlayerAccessInventory(PlayerEntity player)
    {
        // Access is refused once the tile entity at this position is no longer this instance.
        if (this.field_145850_b.func_175625_s(this.field_174879_c) != this) return false;
        final double X_CENTRE_OFFSET = 0.5;
        final double Y_CENTRE_OFFSET = 0.5;
        final double Z_CENTRE_OFFSET = 0.5;
        // The player call's result is compared against 8 squared, so access needs the player
        // within 8 blocks of the block centre.
        final double MAXIMUM_DISTANCE_SQ = 8.0 * 8.0;
        return player.func_70092_e(field_174879_c.func_177958_n() + X_CENTRE_OFFSET, field_174879_c.func_177956_o() + Y_CENTRE_OFFSET, field_174879_c.func_177952_p() + Z_CENTRE_OFFSET) < MAXIMUM_DISTANCE_SQ;
    }

    @Override
    public void func_73660_a() {

        BlockState currentBlockState = field_145850_b.func_180495_p(field_174879_c);
        BlockState newBlockState = currentBlockState;
        boolean isRunning = false;

        // We only want to work on the server side; clients can be completely different to the server.
        if (field_145850_b.field_72995_K) return;

        // This is a read-only probe. It returns the whole input stack, not the recipe output. It
        // returns empty when the input is empty, has no recipe, or its result would not fit in the
        // output slot. A full output slot therefore stalls the furnace, and the stall resets
        // progress.
        ItemStack currentlyProcessingItem = processFirstSuitableInputItem(false);

        // If the currently processing item has changed, reset the elapsed time.
        if (!ItemStack.func_179545_c(currentlyProcessingItem, currentlyProcessingItemLastTick))
            gaiaFurnaceData.processTimeElapsed = 0;
        currentlyProcessingItemLastTick = currentlyProcessingItem.func_77946_l();

        // Only a positive balance is needed to start a tick, so the 70-energy deduction can take
        // energy below zero (10 becomes -60). getEnergyStored reports any negative value as 0.
        if (!currentlyProcessingItem.func_190926_b() && this.gaiaFurnaceData.energy > 0 && this.gaiaFurnaceData.fuel > 0
                    && isInputCountQualified(field_145850_b, currentlyProcessingItem)) {
            // If we can process, we increment the processed time.
            gaiaFurnaceData.processTimeElapsed++;

            // To set the BlockState to running
            isRunning = true;

            // Consume energy and fuel every 20 ticks
            if (gaiaFurnaceData.processTimeElapsed % 20 == 0) {
                // Each deduction happens once every 20 ticks, so a full 600-tick run makes 30 of
                // them: 30 × 70 = 2100 energy and 30 fuel. A full MAX_ENERGY_STORAGE of 20800
                // therefore covers 9 whole runs.
                this.gaiaFurnaceData.energy -= ENERGY_CONSUME_PER_SECOND;
                this.gaiaFurnaceData.fuel--;
            }

            // When 600 ticks are reached the input is consumed and the output added. This is the
            // only place where processFirstSuitableInputItem is called with true.
            if (gaiaFurnaceData.processTimeElapsed >= PROCESS_TIME_IN_TICK) {
                // Consume the input item
                processFirstSuitableInputItem(true);
                gaiaFurnaceData.processTimeElapsed = 0;
            }
        } else {
            // Any tick that cannot process, for lack of energy, fuel, input count or output room,
            // discards the progress made so far.
            gaiaFurnaceData.processTimeElapsed = 0;
        }

        // Refuelling runs after the processing step, so a tick that spends the last fuel unit also
        // refuels in that same tick, and the next tick can continue. One crystal sets fuel to
        // MAX_FUEL_STORAGE (1800), which lasts 1800 × 20 = 36000 ticks, or 60 full runs. Because
        // fuel is at or below zero here, nothing is lost by overwriting it.
        if (this.gaiaFurnaceData.fuel <= 0 && isItemValidForFuelSlot(fuelZoneContents.func_70301_a(0), field_145850_b)) {
            fuelZoneContents.func_70298_a(0, 1);
            this.gaiaFurnaceData.fuel = MAX_FUEL_STORAGE;
        }

        if(isRunning){
            newBlockState = currentBlockState.func_206870_a(GaiaFurnace.GAIA_FURNACE_STATE, 1);
        }else{
            newBlockState = currentBlockState.func_206870_a(GaiaFurnace.GAIA_FURNACE_STATE, 0);
        }

        // The block state is written only when the running flag changes. An unchanged state causes
        // no world update or client send each tick.
        if (!newBlockState.equals(currentBlockState)) {
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            field_145850_b.func_180501_a(field_174879_c, newBlockState, FLAGS);
            func_70296_d();
        }

    }

    private ItemStack getCurrentlyProcessingInputItem() {
        return processFirstSuitableInputItem(false);
    }

    /**
     * Looks for the first available input item and corresponding output slot that would support the output.
     * The input ItemStack and output slot must be compatible; ie same item [or empty output] and output stack will fit into the available space
     *
     * @param performProcess if true, the output is copied into the outputs slot and the
     *                          input consumed from the input slot
     *                       if false, nothing is changed.
     * @return if successful, return the item that has been processed (including item amount count)
     *          if unsuccessful, return empty ItemStack
     */
    private ItemStack processFirstSuitableInputItem(boolean performProcess) {
        Integer firstSuitableInputSlot = null;
        Integer firstSuitableOutputSlot = null;
        ItemStack result = ItemStack.field_190927_a;

        ItemStack itemStackToProcess = inputZoneContents.func_70301_a(0);
        if (!itemStackToProcess.func_190926_b()) {
            result = getProcessingResultForItem(field_145850_b, itemStackToProcess);
            if (!result.func_190926_b() && willItemStackFit(outputZoneContents, 0, result)) {
                firstSuitableInputSlot = 0;
                firstSuitableOutputSlot = 0;
            }
        }

        if (firstSuitableInputSlot == null) return ItemStack.field_190927_a;
        // The value returned is the input stack as it was before shrinking, with its full count.
        ItemStack returnvalue = inputZoneContents.func_70301_a(firstSuitableInputSlot).func_77946_l();
        if (!performProcess) return returnvalue;

        // The input shrinks by the recipe's required count, not by one. For example, a recipe
        // needing 4 takes 4 from the slot and adds one copy of its result to the output.
        int processAmount = getProcessingItemAmount(field_145850_b, returnvalue);
        inputZoneContents.func_70298_a(firstSuitableInputSlot, processAmount);
        outputZoneContents.increaseStackSize(firstSuitableOutputSlot, result);
        func_70296_d();
        return returnvalue;
    }

    /**
     * Will the given stack fit into the given slot?
     *
     * @param gaiaFurnaceZone IInventory which has the ability to store the item
     * @param slotIndex slot to check for output fit
     * @param itemStackOrigin stack to add to the slot
     * @return true if item can fit completely, false if it can't fit
     */
    public boolean willItemStackFit(GaiaFurnaceZone gaiaFurnaceZone, int slotIndex, ItemStack itemStackOrigin) {
        // An empty destination, or an empty stack to add, always counts as fitting. Otherwise the
        // items must match, and the merged count must stay within both the zone's limit and the
        // destination's own maximum. For example, 60 + 4 = 64 fits only if both limits are at
        // least 64.
        ItemStack itemStackDestination = gaiaFurnaceZone.func_70301_a(slotIndex);
        if (itemStackDestination.func_190926_b() || itemStackOrigin.func_190926_b()) return true;
        if (!itemStackOrigin.func_77969_a(itemStackDestination)) return false;
        int sizeAfterMerge = itemStackDestination.func_190916_E() + itemStackOrigin.func_190916_E();
        if (sizeAfterMerge <= gaiaFurnaceZone.func_70297_j_() &&
                sizeAfterMerge <= itemStackDestination.func_77976_d()) {
            return true;
        }
        return false;
    }

    public boolean isInputCountQualified(World world, ItemStack itemStack) {
        // When no recipe matches, the required amount is 0, so any count qualifies. The tick only
        // calls this with a stack that already has a recipe.
        return itemStack.func_190916_E() >= getProcessingItemAmount(world, itemStack);
    }

    public int getProcessingItemAmount(World world, ItemStack itemStack) {
        RecipeManager recipeManager = world.func_199532_z();
        // cobble up a temp inventory for searching
        Inventory singleItemInventory = new Inventory(itemStack);
        // The recipe search is given a one-slot handler holding just this stack.
        Optional<GaiaFurnaceRecipe> matchingRecipe =
                recipeManager.func_215371_a(RecipeRegistry.Type.GAIA_FURNACE, new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))), world);
        if (!matchingRecipe.isPresent()) {
            // 0 means no recipe matched.
            return 0;
        }
        return matchingRecipe.get().getRequiredInputCount();
    }

    /**
     * Gets the output for the given inputItemToBeProcessed
     *
     * @param world the world whose recipe manager is searched
     * @param itemStack the item to process.
     * @return the recipe output, or an empty ItemStack if no recipe matches
     */
    public static ItemStack getProcessingResultForItem(World world, ItemStack itemStack) {
        RecipeManager recipeManager = world.func_199532_z(); // get the recipe manager instance for the current mode
        // cobble up a temp inventory for searching
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<GaiaFurnaceRecipe> matchingRecipe =
                recipeManager.func_215371_a(RecipeRegistry.Type.GAIA_FURNACE, new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))), world);
        if (!matchingRecipe.isPresent()) {
            return ItemStack.field_190927_a;
        }
        // When no recipe matches, an empty stack is returned, which callers treat as "no result".
        return matchingRecipe.get().func_77571_b().func_77946_l();
    }

    // Will return true if the given stack could be put into the Input slot.
    public static boolean isItemValidForInputSlot(ItemStack itemStack, World world) {
        RecipeManager recipeManager = world.func_199532_z(); // get the recipe manager instance for the current mode
        // cobble up a temp inventory for searching
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<GaiaFurnaceRecipe> matchingRecipe =
                recipeManager.func_215371_a(RecipeRegistry.Type.GAIA_FURNACE, new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))), world);
        return matchingRecipe.isPresent();
    }

    // Cannot be set the items.
    public static boolean isItemValidForOutputSlot(ItemStack itemStack, World world) {
        // The output slot accepts nothing from outside. Items enter it only through
        // processFirstSuitableInputItem.
        return false;
    }

    // Gaia Fuel should be put into this slot.
    public static boolean isItemValidForFuelSlot(ItemStack itemStack, World world) {
        // Only the gaiacrystal item is accepted as fuel, whatever the stack's count.
        return itemStack.func_77973_b().equals(ItemRegistry.gaiacrystal.get());
    }

    /**
     * Save the state of the tile entity to nbt
     * @param parentNBTTagCompound the tag to write into
     */
    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound) {

        super.func_189515_b(parentNBTTagCompound); // The super call is required to save and load the tiles location

        // The counters are written into the same compound as the slots, so their own keys must not
        // clash with the slot keys.
        this.gaiaFurnaceData.putIntoNBT(parentNBTTagCompound);

        // Save the inventory contents
        parentNBTTagCompound.func_218657_a("inputSlot", this.inputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("outputSlot", this.outputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("fuelSlot", this.fuelZoneContents.serializeNBT());

        return parentNBTTagCompound;
    }

    /**
     * Populates this TileEntity with information from the tag.
     * @param nbtTagCompound the tag to read from
     */
    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound) {
        super.func_145839_a(nbtTagCompound);

        // Read the nbtTagCompounds from the nbt
        this.gaiaFurnaceData.readFromNBT(nbtTagCompound);

        // Read the inventory contents
        CompoundNBT inventoryNBT = nbtTagCompound.func_74775_l("inputSlot");
        this.inputZoneContents.deserializeNBT(inventoryNBT);

        inventoryNBT = nbtTagCompound.func_74775_l("outputSlot");
        this.outputZoneContents.deserializeNBT(inventoryNBT);

        inventoryNBT = nbtTagCompound.func_74775_l("fuelSlot");
        this.fuelZoneContents.deserializeNBT(inventoryNBT);

        // The size check runs after all three zones have been deserialized, so on a mismatch the
        // zones are already overwritten when the exception is thrown. handleUpdateTag also reaches
        // this check.
        if (inputZoneContents.func_70302_i_() != 1
                || fuelZoneContents.func_70302_i_() != 1
                || this.outputZoneContents.func_70302_i_() != 1) {
            throw new IllegalArgumentException("Corrupted NBT: Number of inventory slots did not match expected.");
        }
    }

    /**
     * When the world loads from disk, the server needs to send the TileEntity information to the client
     *  it uses getUpdatePacket(), getUpdateTag(), onDataPacket(), and handleUpdateTag() to do this
     */
    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        final int METADATA = 42; // arbitrary.
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        handleUpdateTag(updateTagDescribingTileEntityState);
    }

    /* Creates a tag containing the TileEntity information, used by vanilla to transmit from server to client
     */
    @Override
    public CompoundNBT func_189517_E_()
    {
        CompoundNBT nbtTagCompound = new CompoundNBT();
        // The client update carries the full save data, slot contents included.
        func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }

    /* Populates this TileEntity with information from the tag, used by vanilla to transmit from server to client
     */
    @Override
    public void handleUpdateTag(CompoundNBT tag)
    {
        // Client updates go through the same read path as loading from disk.
        this.func_145839_a(tag);
    }

    // When this machine is broken, drop all handlers.
    public void dropAllContents(World world, BlockPos blockPos) {
        // All three zones are dropped at the same position.
        InventoryHelper.func_180175_a(world, blockPos, inputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, outputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, fuelZoneContents);
    }

    @Override
    public ITextComponent func_145748_c_() {
        // The key text is shown exactly as written.
        return new StringTextComponent("machine.gaia_furnace");
    }

    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player) {
        // The container gets this same gaiaFurnaceData object and the zone objects themselves, so
        // the menu works on live values.
        return new GaiaFurnaceContainer(windowId, inventory, inputZoneContents, outputZoneContents, fuelZoneContents, gaiaFurnaceData);
    }

    private final LazyOptional<IItemHandler> itemHandlerInputCap = LazyOptional.of(
            () -> new ItemStackHandler() {
                @Override
                public int getSlots() {
                    return inputZoneContents.func_70302_i_();
                }

                @Nonnull
                @Override
                public ItemStack getStackInSlot(int slot) {
                    if (slot < 0 || slot >= inputZoneContents.func_70302_i_()) {
                        throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                    }
                    return inputZoneContents.func_70301_a(slot);
                }

                @Nonnull
                @Override
                public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate)
                {
                    if (stack.func_190926_b())
                        return ItemStack.field_190927_a;

                    // Validity is checked before the slot range, so an unmatched item is returned
                    // unchanged even for an out-of-range slot.
                    if(!isItemValid(slot, stack))
                        return stack;

                    if (slot < 0 || slot >= inputZoneContents.func_70302_i_()) {
                        throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                    }

                    ItemStack existing = inputZoneContents.func_70301_a(slot);

                    // The cap comes from the zone's limit, not from the item's own maximum stack
                    // size.
                    int limit = inputZoneContents.func_70297_j_();

                    if (!existing.func_190926_b())
                    {
                        if (!ItemHandlerHelper.canItemStacksStack(stack, existing))
                            return stack;

                        limit -= existing.func_190916_E();
                    }

                    if (limit <= 0)
                        return stack;

                    // With a limit of 64 and 60 already in the slot, inserting 10 adds 4 and
                    // returns the remaining 6.
                    boolean reachedLimit = stack.func_190916_E() > limit;

                    if (!simulate)
                    {
                        if (existing.func_190926_b())
                        {
                            inputZoneContents.func_70299_a(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                        }
                        else
                        {
                            existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                            func_70296_d();
                        }
                    }

                    return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E()-limit) : ItemStack.field_190927_a;
                }

                @Nonnull
                @Override
                public ItemStack extractItem(int slot, int amount, boolean simulate) {
                    // Automation cannot pull items from the input slot.
                    return ItemStack.field_190927_a;
                }

                @Override
                public int getSlotLimit(int slot) {
                    return inputZoneContents.func_70297_j_();
                }

                @Override
                public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                    return isItemValidForInputSlot(stack, field_145850_b);
                }
            }
    );

    private final LazyOptional<IItemHandler> itemHandlerOutputCap = LazyOptional.of(
            () -> new ItemStackHandler() {
                @Override
                public int getSlots() {
                    return outputZoneContents.func_70302_i_();
                }

                @Nonnull
                @Override
                public ItemStack getStackInSlot(int slot) {
                    if (slot < 0 || slot >= outputZoneContents.func_70302_i_()) {
                        throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                    }
                    return outputZoneContents.func_70301_a(slot);
                }

                @Nonnull
                @Override
                public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate)
                {
                    return stack;
                }

                @Nonnull
                @Override
                public ItemStack extractItem(int slot, int amount, boolean simulate) {
                    if (amount == 0)
                        return ItemStack.field_190927_a;

                    if (slot < 0 || slot >= outputZoneContents.func_70302_i_()) {
                        throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                    }

                    ItemStack existing = outputZoneContents.func_70301_a(slot);

                    if (existing.func_190926_b())
                        return ItemStack.field_190927_a;

                    // A single extraction never takes more than the stack's maximum size.
                    int toExtract = Math.min(amount, existing.func_77976_d());

                    // When the request covers the whole stack, the slot is emptied. Outside
                    // simulation, the removed stack itself is returned. In simulation, a separate
                    // stack is returned and the slot is left as it is.
                    if (existing.func_190916_E() <= toExtract)
                    {
                        if (!simulate)
                        {
                            outputZoneContents.func_70299_a(slot, ItemStack.field_190927_a);
                            return existing;
                        }
                        else
                        {
                            return existing.func_77946_l();
                        }
                    }
                    else
                    {
                        if (!simulate)
                        {
                            // A partial extraction replaces the slot with a smaller stack instead
                            // of shrinking the existing one.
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
                    return isItemValidForOutputSlot(stack, field_145850_b);
                }
            }
    );

    private final LazyOptional<IItemHandler> itemHandlerFuelCap = LazyOptional.of(
            () -> new ItemStackHandler() {
                @Override
                public int getSlots() {
                    return fuelZoneContents.func_70302_i_();
                }

                @Nonnull
                @Override
                public ItemStack getStackInSlot(int slot) {
                    if (slot < 0 || slot >= fuelZoneContents.func_70302_i_()) {
                        throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                    }
                    return fuelZoneContents.func_70301_a(slot);
                }

                @Nonnull
                @Override
                public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate)
                {
                    if (stack.func_190926_b())
                        return ItemStack.field_190927_a;

                    if(!isItemValid(slot, stack))
                        return stack;

                    if (slot < 0 || slot >= fuelZoneContents.func_70302_i_()) {
                        throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                    }

                    ItemStack existing = fuelZoneContents.func_70301_a(slot);

                    int limit = fuelZoneContents.func_70297_j_();

                    if (!existing.func_190926_b())
                    {
                        if (!ItemHandlerHelper.canItemStacksStack(stack, existing))
                            return stack;

                        limit -= existing.func_190916_E();
                    }

                    if (limit <= 0)
                        return stack;

                    boolean reachedLimit = stack.func_190916_E() > limit;

                    if (!simulate)
                    {
                        if (existing.func_190926_b())
                        {
                            fuelZoneContents.func_70299_a(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                        }
                        else
                        {
                            existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                            func_70296_d();
                        }
                    }

                    return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E()-limit) : ItemStack.field_190927_a;
                }

                @Nonnull
                @Override
                public ItemStack extractItem(int slot, int amount, boolean simulate) {
                    // Fuel cannot be pulled back out by automation.
                    return ItemStack.field_190927_a;
                }

                @Override
                public int getSlotLimit(int slot) {
                    return fuelZoneContents.func_70297_j_();
                }

                @Override
                public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                    return isItemValidForFuelSlot(stack, field_145850_b);
                }
            }
    );

    /**
     * This function manages querying the capability for this TileEntity.
     * For more documentation, see {@link ICapabilityProvider#getCapability(Capability, Direction)}
     * @param cap The Capability to get
     * @param side The side to get the Capability for.
     * @return The requested capability, if it exists.
     */
    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side) {
        // Top -> Fuel cap
        // Down -> Output cap
        // Any -> Input cap
        if (cap == CapabilityEnergy.ENERGY)
            return this.infuseForgeEnergyCap.cast();

        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            if (side == Direction.UP) {
                return itemHandlerFuelCap.cast();
            } else if (side == Direction.DOWN) {
                return itemHandlerOutputCap.cast();
            }

            return itemHandlerInputCap.cast();
        }



        return LazyOptional.empty();
    }

    private final LazyOptional<IEnergyStorage> infuseForgeEnergyCap = LazyOptional.of(
            () -> new IEnergyStorage() {
                @Override
                public int receiveEnergy(int maxReceive, boolean simulate) {
                    final int energy = getEnergyStored();
                    // Acceptance is capped by the free room. At 20000 stored, an offer of 1000
                    // takes 800. A negative stored value counts as 0 here, so the store can end
                    // below MAX_ENERGY_STORAGE.
                    int diff = Math.min(getMaxEnergyStored() - energy, maxReceive);
                    if (!simulate) {
                        gaiaFurnaceData.energy += diff;
                        // Nothing is reported as changed when no energy was taken.
                        if (diff != 0)
                            func_70296_d();
                    }

                    return diff;
                }

                @Override
                public int extractEnergy(int maxExtract, boolean simulate) {
                    // Energy can only flow in; this handler never gives any out.
                    return 0;
                }

                @Override
                public int getEnergyStored() {
                    return Math.max(0, Math.min(getMaxEnergyStored(), gaiaFurnaceData.energy));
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

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        itemHandlerInputCap.invalidate();
        itemHandlerOutputCap.invalidate();
        itemHandlerFuelCap.invalidate();
        infuseForgeEnergyCap.invalidate();
    }
}
