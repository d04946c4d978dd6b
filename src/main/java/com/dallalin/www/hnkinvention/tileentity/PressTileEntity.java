/*
 * Runs a single-slot press machine that turns one input stack into a recipe result while it holds
 * stored energy, and exposes that machine to the game's menu, save, sync and automation systems.
 * Each server tick reads the input zone, finds its press recipe, advances a progress counter and,
 * after enough ticks, takes the required input count and adds the result to the output zone. The
 * input zone, output zone and pressData are shared objects: the container, the item handlers, the
 * energy handler and NBT save/load all read and change the same instances. Hoppers and other
 * automation reach the zones only through the capability handlers, which allow insertion only from
 * above and extraction only from the output.
 */
package com.dallalin.www.hnkinvention.tileentity;

import com.dallalin.www.hnkinvention.block.machine.Press;
import com.dallalin.www.hnkinvention.container.PressContainer;
import com.dallalin.www.hnkinvention.network.IntArray.PressIntArray;
import com.dallalin.www.hnkinvention.recipe.PressProcessingRecipe;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.PressZone;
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

public class PressTileEntity extends TileEntity implements ITickableTileEntity, INamedContainerProvider {
    /**
     * Holds progress ticks and stored energy; the same object is handed to PressContainer in
     * createMenu, so the menu sees the values the tick loop changes.
     */
    private PressIntArray pressData = new PressIntArray();

    private PressZone inputZoneContents;//one slot
    private PressZone outputZoneContents;//one slot

    /**
     * Copy of the stack seen on the previous tick, used to detect that the input changed so
     * progress can restart from zero.
     */
    private ItemStack currentlyProcessingItemLastTick = ItemStack.field_190927_a;

    /**
     * With 3 units taken every 20 ticks and 200 ticks per operation, one operation costs 10 × 3 =
     * 30 energy, so a full 600 store covers 20 operations.
     */
    public final int MAX_ENERGY_STORAGE = 600;
    public final int ENERGY_CONSUME_PER_SECOND = 3;
    public final int PROCESS_TIME_IN_TICK = 200;

    public PressTileEntity()
    {
        super(TileEntityTypeRegistry.presstileentity.get());
        // Both zones get one slot, the same player-distance check and the same change callback, so
        // any edit to either zone goes through that callback.
        inputZoneContents = PressZone.createForTileEntity(1, this::canPlayerAccessInventory, this::func_70296_d);
        outputZoneContents = PressZone.createForTileEntity(1, this::canPlayerAccessInventory, this::func_70296_d);
    }

    // return true if the given player is able to use this block. In this case it checks that
    // 1) the world tileentity hasn't been replaced in the meantime, and
    // 2) the player isn't too far away from the centre of the block
    public boolean canPlayerAccessInventory(PlayerEntity player) {
        // Returns false once another tile entity or none sits at this position, e.g. after the
        // block was broken while the menu was open.
        if (this.field_145850_b.func_175625_s(this.field_174879_c) != this) return false;
        final double X_CENTRE_OFFSET = 0.5;
        final double Y_CENTRE_OFFSET = 0.5;
        final double Z_CENTRE_OFFSET = 0.5;
        // Squared distance is compared against 8 × 8 = 64, so a player up to 8 blocks from the
        // block centre passes without a square root.
        final double MAXIMUM_DISTANCE_SQ = 8.0 * 8.0;
        return player.func_70092_e(this.field_174879_c.func_177958_n() + X_CENTRE_OFFSET,
                this.field_174879_c.func_177956_o() + Y_CENTRE_OFFSET, this.field_174879_c.func_177952_p() + Z_CENTRE_OFFSET) < MAXIMUM_DISTANCE_SQ;
    }

    @Override
    public void func_73660_a() {
        // The block state is read before the client-side check, but only the server path below
        // ever changes it.
        BlockState currentBlockState = this.field_145850_b.func_180495_p(this.field_174879_c);
        BlockState newBlockState = currentBlockState;

        // Processing runs only on the server; the client learns the outcome from the block state
        // and the update packet.
        if (this.field_145850_b.field_72995_K) return;
        //current item to be processed
        ItemStack currentlyProcessingItem = this.getCurrentlyProcessingInputItem();

        // A different item from last tick restarts the cycle, so swapping the input cannot inherit
        // progress made on another item.
        if (!ItemStack.func_179545_c(currentlyProcessingItem, currentlyProcessingItemLastTick)) {
            newBlockState = currentBlockState.func_206870_a(Press.PRESS_STATE, 0);
            this.pressData.processTimeElapsed = 0;
        }
        // A copy is kept because the live stack in the zone is shrunk and grown in place.
        currentlyProcessingItemLastTick = currentlyProcessingItem.func_77946_l();

        // Needs a processable item, energy above zero and at least the recipe's required count; a
        // single stored unit is enough to keep running, since energy is only taken every 20 ticks.
        if (!currentlyProcessingItem.func_190926_b()&&pressData.energy > 0&&this.isInputCountQualified(this.field_145850_b,currentlyProcessingItem)){
            pressData.processTimeElapsed++;
            // Example: ticks 20, 40, … 200 each take 3 energy, so a full cycle takes 10
            // deductions.
            if (pressData.processTimeElapsed % 20 == 0) { // consume energy once every 20 ticks
                pressData.energy -= ENERGY_CONSUME_PER_SECOND;
            }
            newBlockState=currentBlockState.func_206870_a(Press.PRESS_STATE,1);
            // At 200 ticks the real run consumes input and adds the result; the counter then
            // restarts for the next item.
            if(pressData.processTimeElapsed>=PROCESS_TIME_IN_TICK){
                processFirstSuitableInputItem(true);//change count of input and increase count of output
                pressData.processTimeElapsed = 0;
            }
        }else{
            // Any missing condition (empty slot, no energy, too few items) drops progress to zero
            // instead of pausing it.
            this.pressData.processTimeElapsed = 0;
            newBlockState = currentBlockState.func_206870_a(Press.PRESS_STATE,0);
        }

        // The world is only touched when PRESS_STATE actually changes (1 while working, 0
        // otherwise), avoiding a block update and client packet on every tick.
        if (!newBlockState.equals(currentBlockState)) {
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            this.field_145850_b.func_180501_a(this.field_174879_c, newBlockState, FLAGS);
            this.func_70296_d();
        }
    }

    //return item will be operated
    private ItemStack getCurrentlyProcessingInputItem() {
        return processFirstSuitableInputItem(false);
    }

    /**
     * With performProcess false this only checks and returns a copy of the input; with true it
     * also removes the recipe's input count and adds the result to the output slot.
     */
    private ItemStack processFirstSuitableInputItem(boolean performProcess) {
        Integer firstSuitableInputSlot = null;
        Integer firstSuitableOutputSlot = null;
        ItemStack result = ItemStack.field_190927_a;

        //Check amounts for input&output
        ItemStack itemStackToProcess = inputZoneContents.func_70301_a(0);
        if(!itemStackToProcess.func_190926_b()){
            // The result is looked up first so the fit test below uses the real output stack and
            // its count.
            result = getProcessingResultForItem(field_145850_b, itemStackToProcess);
            // Example: output holds 60 of the result item and the recipe yields 4, so 64 fits if
            // the limits allow it; 61 would need 65 and the item is not selected.
            if(!result.func_190926_b()&&willItemStackFit(this.outputZoneContents, 0, result)){
                firstSuitableInputSlot = 0;
                firstSuitableOutputSlot = 0;
            }
        }

        if (firstSuitableInputSlot == null) {
            return ItemStack.field_190927_a;
        }

        // facultative: perform the processing of the item
        ItemStack returnvalue = inputZoneContents.func_70301_a(firstSuitableInputSlot).func_77946_l();
        // The check path returns before any zone is edited, which is why the tick method can call
        // it every tick.
        if (!performProcess) return returnvalue;

        // The amount comes from the recipe's required count, so a recipe needing 2 removes 2 items
        // but adds the result stack once.
        int processAmount = getProcessingItemAmount(this.field_145850_b,returnvalue);
        this.inputZoneContents.func_70298_a(firstSuitableInputSlot,processAmount);
        this.outputZoneContents.increaseStackSize(firstSuitableOutputSlot,result);
        this.func_70296_d();

        return returnvalue;
    }

    /**
     * Returns true when either stack is empty, false for items that do not stack together, and
     * otherwise true only if the summed count stays within both the zone limit and the item's max
     * stack size.
     */
    public boolean willItemStackFit(PressZone pressZone, int slotIndex, ItemStack itemStackOrigin) {
        ItemStack itemStackDestination = pressZone.func_70301_a(slotIndex);

        // if dest empty, can put as much as we like
        if (itemStackDestination.func_190926_b() || itemStackOrigin.func_190926_b()) {
            return true;
        }

        // if source and destination can't be stacked together, cannot fit
        if(!itemStackOrigin.func_77969_a(itemStackDestination)) {
            return false;
        }

        // if stackable, check sum of item counts <= maximum stacksize for that item
        int sizeAfterMerge = itemStackDestination.func_190916_E()
                + itemStackOrigin.func_190916_E();
        if (sizeAfterMerge <= pressZone.func_70297_j_()
                && sizeAfterMerge <= itemStackDestination.func_77976_d()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isInputCountQualified(World world,ItemStack itemStack){
        // When no recipe matches the required amount is 0, so any stack qualifies; the tick method
        // already filters those out through the empty result of the dry run.
        return itemStack.func_190916_E()>=getProcessingItemAmount(world,itemStack);
    }

    /**
     * Copies the stack into a one-slot handler wrapped as a recipe inventory and asks the world's
     * recipe manager for a PRESS recipe; with no match it returns 0.
     */
    public int getProcessingItemAmount(World world,ItemStack itemStack) {
        RecipeManager recipeManager = world.func_199532_z();
        Inventory inventory = new Inventory(itemStack);
        Optional<PressProcessingRecipe> matchingRecipe =
                recipeManager.func_215371_a(RecipeRegistry.Type.PRESS,
                        new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1,inventory.func_70301_a(0)))), world);
        if (!matchingRecipe.isPresent()) { return 0; }
        return matchingRecipe.get().getRequiredInputCount();
    }

    /**
     * Same lookup as getProcessingItemAmount but returns a copy of the recipe's output, so callers
     * can change its count without touching the recipe itself.
     */
    public static ItemStack getProcessingResultForItem(World world, ItemStack itemStack){
        RecipeManager recipeManager = world.func_199532_z();
        Inventory inventory = new Inventory(itemStack);
        Optional<PressProcessingRecipe> matchingRecipe =
                recipeManager.func_215371_a(RecipeRegistry.Type.PRESS,
                        new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1,inventory.func_70301_a(0)))), world);
        if (!matchingRecipe.isPresent()) { return ItemStack.field_190927_a; }
        return matchingRecipe.get().func_77571_b().func_77946_l();
    }

    /**
     * Any stack with a matching PRESS recipe counts as valid, whatever its count; the count check
     * happens only during ticking.
     */
    public static boolean isItemValidForInputSlot(ItemStack itemStack, World world) {
        RecipeManager recipeManager = world.func_199532_z();
        Inventory inventory = new Inventory(itemStack);
        Optional<PressProcessingRecipe> matchingRecipe =
                recipeManager.func_215371_a(RecipeRegistry.Type.PRESS,
                        new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, inventory.func_70301_a(0)))), world);
        return matchingRecipe.isPresent();
    }

    /**
     * Returns false for every stack, so nothing may be placed into the output slot.
     */
    public static boolean isItemValidForOutputSlot(ItemStack itemStack, World world){
        return false;
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound)
    {
        super.func_189515_b(parentNBTTagCompound); // The super call is required to save the tiles location

        // Energy and progress are written into the same compound as the two zones, beside the data
        // the super call writes.
        pressData.putIntoNBT(parentNBTTagCompound);

        // Save the input and output slots
        parentNBTTagCompound.func_218657_a("inputSlot", inputZoneContents.serializeNBT());
        // Each zone is stored under its own key, so loading can restore them independently.
        parentNBTTagCompound.func_218657_a("outputSlot", outputZoneContents.serializeNBT());
        return parentNBTTagCompound;
    }

    // This is where you load the data that you saved in write
    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound)
    {
        super.func_145839_a(nbtTagCompound);

        // Load the inventory
        pressData.readFromNBT(nbtTagCompound);
        CompoundNBT inventoryNBT = nbtTagCompound.func_74775_l("inputSlot");
        this.inputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("outputSlot");
        this.outputZoneContents.deserializeNBT(inventoryNBT);

        // Loading fails loudly when a saved zone does not have exactly one slot, because the
        // slot-0 logic throughout assumes that size.
        if (this.inputZoneContents.func_70302_i_() != 1 ||
                this.outputZoneContents.func_70302_i_() != 1) {
            throw new IllegalArgumentException("Corrupted NBT: Number of inventory slots did not match expected.");
        }
    }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_()
    {
        // The packet carries the full save data from func_189517_E_, including both zone contents,
        // energy and progress.
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        final int METADATA = 42;

        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt)
    {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        // The client applies the packet through the same path as the initial update tag, so both
        // end in the NBT load.
        handleUpdateTag(updateTagDescribingTileEntityState);
    }

    /**
     * Returns an NBT containing all the information needed to render the tile entity.
     */
    @Override
    public CompoundNBT func_189517_E_()
    {
        CompoundNBT nbtTagCompound = new CompoundNBT();
        // Reuses the save method, so anything added to saving is also sent to clients.
        func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }

    public void handleUpdateTag(CompoundNBT tag) {
        func_145839_a(tag);
    }

    public void dropAllContents(World world, BlockPos blockPos) {
        // Spills the contents of both zones at the given position; the caller chooses the world
        // and position.
        InventoryHelper.func_180175_a(world, blockPos, this.inputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, this.outputZoneContents);
    }

    @Override
    public ITextComponent func_145748_c_() {
        // A StringTextComponent is shown as written, so the literal text appears rather than a
        // translated name.
        return new StringTextComponent("machine.press");
    }

    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player) {
        // The container gets the live zones and data rather than copies, so slot clicks and
        // progress display act on the machine directly.
        return new PressContainer(windowId, inventory, inputZoneContents, outputZoneContents, pressData);
    }

    /**
     * Input-side handler: it skips its own inherited slots and reads and writes the input zone
     * directly, so hoppers and the tick loop see the same stack.
     */
    private final LazyOptional<IItemHandler> itemHandlerInputCap = LazyOptional.of(() -> new ItemStackHandler() {
        @Override  // gets the number of slots of the input zone
        public int getSlots() {
            return PressTileEntity.this.inputZoneContents.func_70302_i_();
        }
        @Override  // gets the stack in a particular slot of the input zone
        @Nonnull
        public ItemStack getStackInSlot(int slot)
        {
            if (slot < 0 || slot >= PressTileEntity.this.inputZoneContents.func_70302_i_()) {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }
            return PressTileEntity.this.inputZoneContents.func_70301_a(slot);
        }

        @Override
        // prevent certain types of items being inserted into certain slots
        public boolean isItemValid(int slot, @Nonnull ItemStack stack)
        {
            // Only items that have a press recipe are accepted through automation.
            return isItemValidForInputSlot(stack, field_145850_b);
        }

        @Override
        // called by hoppers
        // prevent certain types of items being inserted into certain slots
        @Nonnull
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate)
        {
            if (stack.func_190926_b()) {
                return ItemStack.field_190927_a;
            }
            // A rejected stack is returned whole, meaning nothing was inserted.
            if (!isItemValid(slot, stack)) {
                return stack;
            }

            if (slot < 0 || slot >= PressTileEntity.this.inputZoneContents.func_70302_i_()) {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }

            ItemStack existing = PressTileEntity.this.inputZoneContents.func_70301_a(slot);

            // The free space starts from the zone's stack limit and is reduced by what the slot
            // already holds.
            int limit = PressTileEntity.this.inputZoneContents.func_70297_j_();

            if (!existing.func_190926_b())
            {
                if (!ItemHandlerHelper.canItemStacksStack(stack, existing))
                    return stack;

                // Example: limit 64 with 50 already present leaves 14; inserting 20 stores 14 and
                // returns the remaining 6.
                limit -= existing.func_190916_E();
            }

            // A full slot, or a limit of zero, returns the whole stack untouched.
            if (limit <= 0)
                return stack;

            boolean reachedLimit = stack.func_190916_E() > limit;

            if (!simulate)
            {
                if (existing.func_190926_b())
                {
                    // An empty slot takes either a copy trimmed to the limit or the passed stack
                    // itself.
                    PressTileEntity.this.inputZoneContents.func_70299_a(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                }
                else
                {
                    // An existing stack grows in place, so the change callback is run explicitly
                    // here.
                    existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                    func_70296_d();
                }

            }

            // The remainder is computed the same way in simulate mode, so a simulated call reports
            // exactly what a real one would leave behind.
            return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E() - limit) : ItemStack.field_190927_a;
        }

        @Override
        // called by hoppers
        @Nonnull
        public ItemStack extractItem(int slot, int amount, boolean simulate)
        {
            // Extraction through the input handler always yields nothing, so automation cannot
            // pull items back out of the input.
            return ItemStack.field_190927_a;
        }

        @Override
        public int getSlotLimit(int slot)
        {
            return PressTileEntity.this.inputZoneContents.func_70297_j_();
        }


    });
    /**
     * Output-side handler: it refuses every insertion and lets automation pull finished items from
     * the output zone.
     */
    private final LazyOptional<IItemHandler> itemHandlerOutputCap = LazyOptional.of(() -> new ItemStackHandler() {
        @Override  // gets the number of slots of the output zone
        public int getSlots() {
            return PressTileEntity.this.outputZoneContents.func_70302_i_();
        }

        @Override  // gets the stack in a particular slot of the output zone
        @Nonnull
        public ItemStack getStackInSlot(int slot)
        {
            if (slot < 0 || slot >= PressTileEntity.this.outputZoneContents.func_70302_i_()) {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }
            return outputZoneContents.func_70301_a(slot);
        }

        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack)
        {
            return false;
        }

        @Override
        @Nonnull
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate)
        {
            return stack;
        }

        @Override
        @Nonnull
        public ItemStack extractItem(int slot, int amount, boolean simulate)
        {
            // Requests for zero items return an empty stack before the slot index is validated.
            if (amount == 0)
                return ItemStack.field_190927_a;

            if (slot < 0 || slot >= PressTileEntity.this.outputZoneContents.func_70302_i_()) {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }

            ItemStack existing = PressTileEntity.this.outputZoneContents.func_70301_a(slot);

            if (existing.func_190926_b())
                return ItemStack.field_190927_a;

            // The amount is also capped by the item's max stack size, so one call never returns
            // more than a full stack.
            int toExtract = Math.min(amount, existing.func_77976_d());

            // Example: 10 items and a request of 64 clears the slot and returns the original
            // stack; a simulated call returns a copy and leaves the slot as it was.
            if (existing.func_190916_E() <= toExtract)
            {
                if (!simulate)
                {
                    PressTileEntity.this.outputZoneContents.func_70299_a(slot, ItemStack.field_190927_a);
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
                    // Example: 10 items and a request of 4 leaves a new stack of 6 in the slot and
                    // returns a copy of 4.
                    PressTileEntity.this.outputZoneContents.func_70299_a(slot, ItemHandlerHelper.copyStackWithSize(existing, existing.func_190916_E() - toExtract));
                }

                return ItemHandlerHelper.copyStackWithSize(existing, toExtract);
            }
        }

        @Override
        public int getSlotLimit(int slot)
        {
            return outputZoneContents.func_70297_j_();
        }
    });
    /**
     * Receive-only energy store backed by pressData.energy, capped at MAX_ENERGY_STORAGE (600).
     */
    private final LazyOptional<IEnergyStorage> infuseForgeEnergyCap = LazyOptional.of(() -> new IEnergyStorage() {

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate)
        {
            // The starting value is the clamped stored amount, so the free space is computed from
            // a value between 0 and 600.
            int energy = this.getEnergyStored();
            // Example: 590 stored and 50 offered accepts 10; a full store accepts 0.
            int diff = Math.min(this.getMaxEnergyStored() - energy, maxReceive);

            if (!simulate)
            {
                PressTileEntity.this.pressData.energy += diff;

                // The change callback runs only when energy was really added and this is not a
                // simulation.
                if (diff != 0)
                    PressTileEntity.this.func_70296_d();
            }

            return diff;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate)
        {
            // Reports 0 for every request, so other blocks cannot drain this machine.
            return 0;
        }

        @Override
        public int getEnergyStored()
        {
            // Clamped to 0–600 because the tick loop can take 3 units when fewer than 3 remain,
            // leaving the raw counter below zero.
            return Math.max(0, Math.min(this.getMaxEnergyStored(), PressTileEntity.this.pressData.energy));
        }

        @Override
        public int getMaxEnergyStored()
        {
            return MAX_ENERGY_STORAGE;
        }

        @Override
        public boolean canExtract()
        {
            return false;
        }

        @Override
        public boolean canReceive()
        {
            return true;
        }
    });

    @Override  // energy from any side; items go into the input from above and come out of the output elsewhere
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side) {
        if (cap == CapabilityEnergy.ENERGY)
        {
            return infuseForgeEnergyCap.cast();
        }

        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
        {
            // Any side other than UP, including a null side, gets the output handler.
            if (side == Direction.UP)
            {
                return itemHandlerInputCap.cast();
            }
            else
            {
                return itemHandlerOutputCap.cast();
            }
        }

        // All other capabilities are unsupported on every side.
        return LazyOptional.empty();
    }

    @Override
    public void func_145843_s() {
        // Invalidating the three holders notifies anything that cached them, so they drop handlers
        // tied to a removed machine.
        super.func_145843_s();
        itemHandlerInputCap.invalidate();
        itemHandlerOutputCap.invalidate();
        infuseForgeEnergyCap.invalidate();
    }
}
