package com.dallalin.www.hnkinvention.tileentity;

import com.dallalin.www.hnkinvention.block.machine.DawnForest;
import com.dallalin.www.hnkinvention.container.DawnForestContainer;
import com.dallalin.www.hnkinvention.network.IntArray.DawnForestIntArray;
import com.dallalin.www.hnkinvention.recipe.DawnForestRecipe;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.DawnForestZone;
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

public class DawnForestTileEntity extends TileEntity implements ITickableTileEntity, INamedContainerProvider {
    private DawnForestIntArray dawnForestData = new DawnForestIntArray();
    private DawnForestZone inputZoneContents; // slots for input items
    private DawnForestZone outputZoneContents; // slots for output items
    private DawnForestZone fuelZoneContents; // slot for fuel items

    private ItemStack currentlyProcessingItemLastTick1 = ItemStack.field_190927_a; // item processed in input slot 0 on the previous tick
    private ItemStack currentlyProcessingItemLastTick2 = ItemStack.field_190927_a; // item processed in input slot 1 on the previous tick
    private ItemStack currentlyProcessingItemLastTick3 = ItemStack.field_190927_a; // item processed in input slot 2 on the previous tick
    private ItemStack currentlyProcessingItemLastTick4 = ItemStack.field_190927_a; // item processed in input slot 3 on the previous tick

    public final int MAX_ENERGY_STORAGE = 1800;
    public final int MAX_FUEL_STORAGE = 900;
    public final int ENERGY_CONSUME_PER_SECOND = 10;
    public final int FUEL_CONSUME_PER_UNIT_SECOND = 1;
    public final int PROCESS_TIME_IN_TICK = 300;

    public DawnForestTileEntity() {
        super(TileEntityTypeRegistry.dawnforesttileentity.get());
        inputZoneContents = DawnForestZone.createForTileEntity(4, this::canPlayerAccessInventory, this::func_70296_d);
        outputZoneContents = DawnForestZone.createForTileEntity(18, this::canPlayerAccessInventory, this::func_70296_d);
        fuelZoneContents = DawnForestZone.createForTileEntity(1, this::canPlayerAccessInventory, this::func_70296_d);
    }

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
        BlockState currentBlockState = field_145850_b.func_180495_p(field_174879_c);
        BlockState newBlockState = currentBlockState;
        boolean isRunning = false;

        if (field_145850_b.field_72995_K) return; // processing only runs on the server

        // Each slot reports empty not only when it holds nothing but also when no recipe matches
        // or the result fits in no output slot, so a full output stalls the slot and resets its
        // progress below.
        ItemStack currentlyProcessingItem1 = getCurrentlyProcessingInputItem(inputZoneContents, 0);
        ItemStack currentlyProcessingItem2 = getCurrentlyProcessingInputItem(inputZoneContents, 1);
        ItemStack currentlyProcessingItem3 = getCurrentlyProcessingInputItem(inputZoneContents, 2);
        ItemStack currentlyProcessingItem4 = getCurrentlyProcessingInputItem(inputZoneContents, 3);


        // A changed item in a slot (different item type compared, count ignored by this
        // comparison) restarts that slot's progress, so swapping inputs mid-process cannot reuse
        // earlier ticks.
        if (!ItemStack.func_179545_c(currentlyProcessingItem1, currentlyProcessingItemLastTick1)) dawnForestData.processTimeElapsed_1 = 0;
        if (!ItemStack.func_179545_c(currentlyProcessingItem2, currentlyProcessingItemLastTick2)) dawnForestData.processTimeElapsed_2 = 0;
        if (!ItemStack.func_179545_c(currentlyProcessingItem3, currentlyProcessingItemLastTick3)) dawnForestData.processTimeElapsed_3 = 0;
        if (!ItemStack.func_179545_c(currentlyProcessingItem4, currentlyProcessingItemLastTick4)) dawnForestData.processTimeElapsed_4 = 0;

        // Copies are stored because the slot's own stack can be shrunk or replaced later; holding
        // the live reference would make the next comparison always match itself.
        currentlyProcessingItemLastTick1 = currentlyProcessingItem1.func_77946_l();
        currentlyProcessingItemLastTick2 = currentlyProcessingItem2.func_77946_l();
        currentlyProcessingItemLastTick3 = currentlyProcessingItem3.func_77946_l();
        currentlyProcessingItemLastTick4 = currentlyProcessingItem4.func_77946_l();

        //keep processing while there is a processable item and both energy and fuel are left.
        if (!currentlyProcessingItem1.func_190926_b() && dawnForestData.energy > 0 && dawnForestData.fuel > 0) {
            dawnForestData.processTimeElapsed_1++;
            isRunning = true;

            //consume energy and fuel every 20th tick.
            if (dawnForestData.processTimeElapsed_1 % 20 == 0) {
                dawnForestData.energy-=ENERGY_CONSUME_PER_SECOND;
                dawnForestData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            }

            // With PROCESS_TIME_IN_TICK at 300 an item completes after 15 charges, i.e. 15 seconds
            // at 20 ticks per second.
            if (dawnForestData.processTimeElapsed_1 >= PROCESS_TIME_IN_TICK) {
                // Only the output is added here; nothing in this class removes the input item, so
                // the same stack keeps matching and keeps being processed.
                processSuitableInputItem(inputZoneContents, 0, true);
                dawnForestData.processTimeElapsed_1 = 0;
            }
        } else {
            dawnForestData.processTimeElapsed_1 = 0;
        }

        //keep processing while there is a processable item and both energy and fuel are left.
        if (!currentlyProcessingItem2.func_190926_b() && dawnForestData.energy > 0 && dawnForestData.fuel > 0) {
            dawnForestData.processTimeElapsed_2++;
            isRunning = true;

            //consume energy and fuel every 20th tick.
            if (dawnForestData.processTimeElapsed_2 % 20 == 0) {
                dawnForestData.energy-=ENERGY_CONSUME_PER_SECOND;
                dawnForestData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            }

            if (dawnForestData.processTimeElapsed_2 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 1, true);
                dawnForestData.processTimeElapsed_2 = 0;
            }
        } else {
            dawnForestData.processTimeElapsed_2 = 0;
        }

        //keep processing while there is a processable item and both energy and fuel are left.
        if (!currentlyProcessingItem3.func_190926_b() && dawnForestData.energy > 0 && dawnForestData.fuel > 0) {
            dawnForestData.processTimeElapsed_3++;
            isRunning = true;

            //consume energy and fuel every 20th tick.
            if (dawnForestData.processTimeElapsed_3 % 20 == 0) {
                dawnForestData.energy-=ENERGY_CONSUME_PER_SECOND;
                dawnForestData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            }

            if (dawnForestData.processTimeElapsed_3 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 2, true);
                dawnForestData.processTimeElapsed_3 = 0;
            }
        } else {
            dawnForestData.processTimeElapsed_3 = 0;
        }

        //keep processing while there is a processable item and both energy and fuel are left.
        if (!currentlyProcessingItem4.func_190926_b() && dawnForestData.energy > 0 && dawnForestData.fuel > 0) {
            dawnForestData.processTimeElapsed_4++;
            isRunning = true;

            //consume energy and fuel every 20th tick.
            if (dawnForestData.processTimeElapsed_4 % 20 == 0) {
                dawnForestData.energy-=ENERGY_CONSUME_PER_SECOND;
                dawnForestData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            }

            if (dawnForestData.processTimeElapsed_4 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 3, true);
                dawnForestData.processTimeElapsed_4 = 0;
            }
        } else {
            dawnForestData.processTimeElapsed_4 = 0;
        }

        //when the fuel has run out, consume one fuel item to refill it
        boolean fuelMissing = (dawnForestData.fuel <= 0);
        if (fuelMissing) {
            // An empty fuel slot still reaches the validity check, which compares its item (air
            // for an empty stack) with the crystal and so rejects it.
            ItemStack fuelItem = fuelZoneContents.func_70301_a(0);
            if (isItemValidForFuelSlot(fuelItem, field_145850_b)) {
                fuelZoneContents.func_70298_a(0, 1);
                // 900 matches MAX_FUEL_STORAGE; one crystal covers 900 fuel charges, i.e. 900
                // slot-seconds of processing.
                dawnForestData.fuel = MAX_FUEL_STORAGE;
            }
        }


        //finalise
        if (isRunning) {
            newBlockState = currentBlockState.func_206870_a(DawnForest.DAWN_FOREST_STATE, 1);
        } else {
            newBlockState = currentBlockState.func_206870_a(DawnForest.DAWN_FOREST_STATE, 0);
        }

        // The block state is written only when running changes, avoiding a block update and client
        // packet every tick.
        if (!newBlockState.equals(currentBlockState)) {
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            field_145850_b.func_180501_a(field_174879_c, newBlockState, FLAGS);
            func_70296_d(); // the block state has changed
        }
    }


    // returns a copy of the item in the given input slot if it has a recipe whose result fits in the output slots,
    // otherwise an empty itemstack
    private ItemStack getCurrentlyProcessingInputItem(DawnForestZone inputZoneContents, int slot) {
        return processSuitableInputItem(inputZoneContents, slot, false);
    }



    // param performing - if true, also adds the recipe result to the first output slot it fits in.
    // return : a copy of the item in the input slot, or empty itemstack if it can't be processed.
    private ItemStack processSuitableInputItem(DawnForestZone inputZoneContents, int slot, boolean performing) {
        // Only the given slot is examined, so firstSuitableInputSlot is either null or equal to
        // slot.
        Integer firstSuitableInputSlot = null;
        Integer firstSuitableOutputSlot = null;
        ItemStack result = ItemStack.field_190927_a;

        ItemStack itemStackToProcess = inputZoneContents.func_70301_a(slot);
        if (!itemStackToProcess.func_190926_b()) {
            result = getProcessingResultForItem(field_145850_b, itemStackToProcess);
        }

        if (!result.func_190926_b()) {
            // The first fitting output slot wins, scanning from index 0, so outputs fill left to
            // right.
            for(int outputIndex = 0; outputIndex < 18; ++outputIndex) {
                if (willItemStackFit(outputZoneContents, outputIndex, result)) {
                    firstSuitableInputSlot = slot;
                    firstSuitableOutputSlot = outputIndex;
                    break;
                }
            }
        }

        if (firstSuitableInputSlot == null) return ItemStack.field_190927_a;

        // The copy is returned so callers comparing or storing it cannot alter the live input
        // stack.
        ItemStack returnvalue = inputZoneContents.func_70301_a(firstSuitableInputSlot).func_77946_l();
        if (!performing) return returnvalue;

        outputZoneContents.increaseStackSize(firstSuitableOutputSlot, result);
        func_70296_d();
        return returnvalue;
    }

    // returns true if it's possible to add the given itemstack to the given slot
    public boolean willItemStackFit(DawnForestZone dawnForestZone, int slotIndex, ItemStack itemStackOrigin) {
        ItemStack itemStackDestination = dawnForestZone.func_70301_a(slotIndex);
        // An empty destination always accepts; an empty origin is treated as fitting because
        // adding nothing changes nothing.
        if (itemStackDestination.func_190926_b() || itemStackOrigin.func_190926_b()) return true;
        if (!itemStackOrigin.func_77969_a(itemStackDestination)) return false;

        int sizeAfterMerge = itemStackDestination.func_190916_E() + itemStackOrigin.func_190916_E();
        // Both the inventory limit and the item's own max stack size cap the merge; e.g. 60 + 8 =
        // 68 exceeds 64 and is rejected.
        if (sizeAfterMerge <= dawnForestZone.func_70297_j_()
                && sizeAfterMerge <= itemStackDestination.func_77976_d()) return true;
        return false;
    }

    public static ItemStack getProcessingResultForItem(World world, ItemStack itemStack) {
        RecipeManager recipeManager = world.func_199532_z();
        // The stack is wrapped in a one-slot handler because the recipe manager matches against an
        // inventory, not a lone stack.
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<DawnForestRecipe> matchingRecipe
                = recipeManager.func_215371_a(RecipeRegistry.Type.DAWN_FOREST, new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))), world);
        if (!matchingRecipe.isPresent()) return ItemStack.field_190927_a;
        // The recipe output is copied so later growth of the output slot never modifies the
        // recipe's stored result.
        return matchingRecipe.get().func_77571_b().func_77946_l();
    }


    public static boolean isItemValidForInputSlot(ItemStack itemStack, World world) {
        RecipeManager recipeManager = world.func_199532_z();
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<DawnForestRecipe> matchingRecipe
                = recipeManager.func_215371_a(RecipeRegistry.Type.DAWN_FOREST, new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))), world);
        return matchingRecipe.isPresent();
    }

    public static boolean isItemValidForOutputSlot(ItemStack itemStack, World world) {
        return false;
    }

    // only valid for one item - return TRUE if it's a dawn crystal
    public static boolean isItemValidForFuelSlot(ItemStack itemStack, World world) {
        return itemStack.func_77973_b().equals(ItemRegistry.dawncrystal.get());
    }



    // Overriden to save custom class contents to NBT
    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound)  {
        super.func_189515_b(parentNBTTagCompound);

        // Data values and all three zones share one tag; the read method must use the same keys in
        // the same tag.
        dawnForestData.putIntoNBT(parentNBTTagCompound);

        parentNBTTagCompound.func_218657_a("inputSlot", inputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("outputSlot", outputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("fuelSlot", fuelZoneContents.serializeNBT());

        return parentNBTTagCompound;
    }

    // This is where you load the data that was saved above
    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound) {
        super.func_145839_a(nbtTagCompound);

        dawnForestData.readFromNBT(nbtTagCompound);

        CompoundNBT inventoryNBT;
        inventoryNBT = nbtTagCompound.func_74775_l("inputSlot");
        inputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("outputSlot");
        outputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("fuelSlot");
        fuelZoneContents.deserializeNBT(inventoryNBT);

        // Slot counts are checked after loading because the tick and output loop assume exactly 4
        // inputs, 18 outputs and 1 fuel slot.
        if (inputZoneContents.func_70302_i_() != 4
                || outputZoneContents.func_70302_i_() != 18
                || fuelZoneContents.func_70302_i_() != 1) {
            throw new IllegalArgumentException("Corrupted NBT: Number of inventory slots did not match expected.");
        }
    }

    // return a data packet for the server to send to the client
    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The packet carries the full save tag, so the client state mirrors everything written by
        // the save method.
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        // The number is just passed through as the packet's type field; the client handler here
        // ignores it.
        final int METADATA = 42;
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    // process the data packet received by the client
    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        handleUpdateTag(updateTagDescribingTileEntityState);
    }

    // the tag sent to the client, containing the full saved state of this TileEntity
    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT nbtTagCompound = new CompoundNBT();
        func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }

    // process the update tag
    @Override
    public void handleUpdateTag(CompoundNBT tag) {
        // Reusing the load method means a client update with mismatched slot counts throws just as
        // a bad save would.
        this.func_145839_a(tag);
    }

    /**
     * Drop all the TileEntity's contents into the world at the given position.
     * Used when the TileEntity's block is destroyed.
     */
    public void dropAllContents(World world, BlockPos blockPos)
    {
        // Each zone is dropped separately so input, output and fuel contents all land at the block
        // position.
        InventoryHelper.func_180175_a(world, blockPos, inputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, outputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, fuelZoneContents);
    }

    /**
     * Get the name to display on the GUI
     * @return the display name
     */
    @Override
    public ITextComponent func_145748_c_() {
        return new StringTextComponent("machine.dawn_forest");
    }

    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player) {
        // The container receives the live zones and data array, so edits in the GUI act directly
        // on this machine.
        return new DawnForestContainer(windowId, inventory, inputZoneContents, outputZoneContents, fuelZoneContents, dawnForestData);
    }


    // CAPABILITIES
    //   Item and energy handlers are offered to other blocks (e.g. hoppers) by overriding getCapability() below,
    //   which returns the handlers via their LazyOptional.

    // Exposes the fuel slot: accepts dawn crystals, never gives items out.
    private final LazyOptional<IItemHandler> itemHandlerFuelCap = LazyOptional.of(() -> new ItemStackHandler() {

        // returns the number of slots available
        @Override
        public int getSlots() {
            return fuelZoneContents.func_70302_i_();
        }

        // returns the ItemStack in the given slot
        @Override
        @Nonnull
        public ItemStack getStackInSlot(int slot) {
            if (slot >= 0 && slot < fuelZoneContents.func_70302_i_()) {
                return fuelZoneContents.func_70301_a(slot);
            } else {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }
        }

        // Attempts to insert the stack in to the given slot. returns any portion of the stack that couldn't fit in the slot
        // eg you try to add a stack of 64 cobblestone to the slot, but there's only space for 30 more cobble, therefore the method returns a stack of 34 cobble
        @Nonnull
        @Override
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            if (stack.func_190926_b()) return ItemStack.field_190927_a;

            if (!isItemValid(slot, stack))
                return stack;

            if (slot >= 0 && slot < fuelZoneContents.func_70302_i_()) {
            } else {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }
            ItemStack existing = fuelZoneContents.func_70301_a(slot);
            int limit = fuelZoneContents.func_70297_j_();
            // An existing stack reduces the room left; a different item in the slot refuses the
            // whole insert.
            if (!existing.func_190926_b())
            {
                if (!ItemHandlerHelper.canItemStacksStack(stack, existing))
                    return stack;
                limit -= existing.func_190916_E();
            }
            if (limit <= 0)
                return stack;

            // When the stack is larger than the room, only limit items go in and the remainder is
            // returned; e.g. limit 30 with 64 offered returns 34.
            boolean reachedLimit = stack.func_190916_E() > limit;
            if (!simulate)
            {
                if (existing.func_190926_b())
                {
                    // An incoming stack that fits entirely is stored as the same object, not a
                    // copy.
                    fuelZoneContents.func_70299_a(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                } else
                {
                    existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                    func_70296_d();
                }
            }
            // Simulated and real inserts return the same remainder, so callers can test before
            // committing.
            return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E() - limit) : ItemStack.field_190927_a;
        }

        // Extracting from the fuel slot is not allowed
        @Nonnull
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return ItemStack.field_190927_a; // always reject
        }

        // returns the maximum amount of items that can be stored in the given slot.
        @Override
        public int getSlotLimit(int slot) {
            return fuelZoneContents.func_70297_j_();
        }

        // returns true if the given itemstack is valid for the given slot
        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            // Same test as the static fuel check, so the handler and the tick refill accept the
            // same item.
            return stack.func_77973_b().equals(ItemRegistry.dawncrystal.get());
        }
    });

    // Exposes the output slots: gives items out, never accepts any.
    private final LazyOptional<IItemHandler> itemHandlerOutputCap = LazyOptional.of(() -> new ItemStackHandler() {

        // returns the number of slots available
        @Override
        public int getSlots() {
            return outputZoneContents.func_70302_i_();
        }

        // returns the ItemStack in the given slot
        @Override
        @Nonnull
        public ItemStack getStackInSlot(int slot) {
            if (slot >= 0 && slot < outputZoneContents.func_70302_i_()) {
                return outputZoneContents.func_70301_a(slot);
            } else {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }
        }

        // Inserting into the output slots is not allowed
        @Nonnull
        @Override
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            return stack; // always reject
        }

        // Extracts (aka takes / removes from the inventory) up to maxAmount items from the given slot
        //   eg if there is a stack of 34 cobble in the slot, and you want to extract 40, then a stack of 34 cobble is returned,
        //   and the slot inventory is set to empty.
        // If simulate is true, the item is not actually removed from the inventory
        @Nonnull
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (amount == 0)
                return ItemStack.field_190927_a;

            if (slot >= 0 && slot < outputZoneContents.func_70302_i_()) {
            } else {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }

            ItemStack existing = outputZoneContents.func_70301_a(slot);

            if (existing.func_190926_b())
                return ItemStack.field_190927_a;

            // The request is capped at the item's max stack size before comparing with the slot's
            // count.
            int toExtract = Math.min(amount, existing.func_77976_d());

            if (existing.func_190916_E() <= toExtract)
            {
                if (!simulate)
                {
                    outputZoneContents.func_70299_a(slot, ItemStack.field_190927_a);
                    // When the whole stack is taken for real, the stored object itself is handed
                    // out after the slot is cleared.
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
                    // A partial extraction replaces the slot with a smaller copy rather than
                    // shrinking the stored stack.
                    outputZoneContents.func_70299_a(slot, ItemHandlerHelper.copyStackWithSize(existing, existing.func_190916_E() - toExtract));
                }

                return ItemHandlerHelper.copyStackWithSize(existing, toExtract);
            }
        }

        // returns the maximum amount of items that can be stored in the given slot.
        @Override
        public int getSlotLimit(int slot) {
            return outputZoneContents.func_70297_j_();
        }

        // returns true if the given itemstack is valid for the given slot
        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            return false;
        }
    });

    private final LazyOptional<IEnergyStorage> infuseForgeEnergyCap = LazyOptional.of(() -> new IEnergyStorage() {

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int energy = this.getEnergyStored();
            // Accepted energy is limited by the room below 1800, so energy never rises past the
            // cap through this path; a negative stored value counts as 0 here.
            int diff = Math.min(this.getMaxEnergyStored() - energy, maxReceive);
            if (!simulate) {
                DawnForestTileEntity.this.dawnForestData.energy += diff;
                // The block is marked changed only when energy actually increased, so full or zero
                // offers don't dirty it.
                if (diff != 0) {
                    DawnForestTileEntity.this.func_70296_d();
                }
            }
            return diff;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            return 0;
        }

        @Override
        public int getEnergyStored() {
            return Math.max(0, Math.min(this.getMaxEnergyStored(), DawnForestTileEntity.this.dawnForestData.energy));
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

    // return the LazyOptional for the Capability requested by an external caller.
    // Energy is accepted from every side; items go into the fuel slot from above and come out of the output slots otherwise.
    // cap is the capability requested, e.g. ITEM_HANDLER_CAPABILITY
    // side is side of the tile entity that is being probed, may be null
    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side)
    {
        // Energy is offered on every side, including when side is null.
        if (cap == CapabilityEnergy.ENERGY)
            return infuseForgeEnergyCap.cast();

        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            // Only the top face takes fuel; every other face, and a null side, gives the output
            // handler, so fuel cannot be inserted from the sides.
            if (side == Direction.UP) return itemHandlerFuelCap.cast(); // directly above = fuel
            return itemHandlerOutputCap.cast(); // all other sides = output
        }
        return LazyOptional.empty();
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        itemHandlerFuelCap.invalidate();
        itemHandlerOutputCap.invalidate();
        infuseForgeEnergyCap.invalidate();
    }
}
