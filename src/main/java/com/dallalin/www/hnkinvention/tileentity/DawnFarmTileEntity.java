/*
 * Runs a machine whose four input slots work side by side. Each server tick, every input whose
 * recipe result fits in the 18-slot output zone advances its own timer and draws energy and fuel
 * from a shared pool every 20 ticks. After 300 ticks the result is added to the first output slot
 * that can hold it. Fuel is refilled from crystals in a one-slot fuel zone once it runs out, and
 * energy arrives through a receive-only Forge energy capability. Timers, energy and fuel live in
 * one DawnFarmIntArray that the container reads and that is saved to NBT with the three zones; the
 * same save and load path builds the client update tag.
 */
package com.dallalin.www.hnkinvention.tileentity;

import com.dallalin.www.hnkinvention.block.machine.DawnFarm;
import com.dallalin.www.hnkinvention.container.DawnFarmContainer;
import com.dallalin.www.hnkinvention.network.IntArray.DawnFarmIntArray;
import com.dallalin.www.hnkinvention.recipe.DawnFarmRecipe;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.DawnFarmZone;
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

/**
 * Ticks on the block and provides its menu; all three zones are created in the constructor, so
 * every method below can assume they are set.
 */
public class DawnFarmTileEntity extends TileEntity implements ITickableTileEntity, INamedContainerProvider {
    /**
     * Holds energy, fuel and the per-slot timers processTimeElapsed_1 to _4; createMenu passes
     * this same instance to the container, and putIntoNBT writes it into the parent tag.
     */
    private DawnFarmIntArray dawnFarmData = new DawnFarmIntArray();
    /**
     * The zones have 4 input, 18 output and 1 fuel slot; these counts are fixed in the constructor
     * and checked again after loading NBT.
     */
    private DawnFarmZone inputZoneContents;
    private DawnFarmZone outputZoneContents;
    private DawnFarmZone fuelZoneContents;
    /**
     * Copies of the item seen in each input slot on the previous tick; the next tick compares
     * against them and zeroes that slot's timer when the item changes, so swapping an item mid-way
     * restarts it from 0.
     */
    private ItemStack currentlyProcessingItemLastTick1 = ItemStack.field_190927_a; // most recently detected processing item as at last call to tick()
    private ItemStack currentlyProcessingItemLastTick2 = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick3 = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick4 = ItemStack.field_190927_a;
    /**
     * Each running slot loses 10 energy and 1 fuel every 20 ticks, so one 300-tick item costs 15 ×
     * 10 = 150 energy and 15 fuel; a full 1800 store covers 12 items and a full 900 tank covers
     * 60, whichever runs out first.
     */
    public final int MAX_ENERGY_STORAGE = 1800;
    public final int MAX_FUEL_STORAGE = 900;
    public final int ENERGY_CONSUME_PER_SECOND = 10;
    public final int FUEL_CONSUME_PER_UNIT_SECOND = 1;
    public final int PROCESS_TIME_IN_TICK = 300;



    public DawnFarmTileEntity() {
        // the super call requires the tileentity registry object,
        //   which is a RegistryObject<TileentityType> (see TileEntityTypeRegistry).
        // To access the "genuine" TileEntityType<DawnFarmTileEntity> that we need to pass to the superclass constructor,
        //   we have to use RegistryObject's get() method
        super(TileEntityTypeRegistry.dawnfarmtileentity.get());

        // Each zone gets the access check and func_70296_d as method references, so the zones can
        // call back into this entity.
        inputZoneContents = DawnFarmZone.createForTileEntity(4,
                this::canPlayerAccessInventory, this::func_70296_d);

        outputZoneContents = DawnFarmZone.createForTileEntity(18,
                this::canPlayerAccessInventory, this::func_70296_d);

        fuelZoneContents = DawnFarmZone.createForTileEntity(1,
                this::canPlayerAccessInventory, this::func_70296_d);
    }

    public boolean canPlayerAccessInventory(PlayerEntity player) {
        // Rejects the player when the world no longer holds this exact object at this position,
        // for example after the block has been replaced.
        if (this.field_145850_b.func_175625_s(this.field_174879_c) != this) return false;
        final double X_CENTRE_OFFSET = 0.5;
        final double Y_CENTRE_OFFSET = 0.5;
        final double Z_CENTRE_OFFSET = 0.5;
        // Squared distance to the block centre is compared with 8 × 8 = 64, so a player 7.9 blocks
        // from the centre passes and one exactly 8 blocks away does not.
        final double MAXIMUM_DISTANCE_SQ = 8.0 * 8.0;
        return player.func_70092_e(field_174879_c.func_177958_n() + X_CENTRE_OFFSET, field_174879_c.func_177956_o() + Y_CENTRE_OFFSET,
                field_174879_c.func_177952_p() + Z_CENTRE_OFFSET) < MAXIMUM_DISTANCE_SQ;
    }

    // ---------------- Logic Code


    // Called every tick
    // Each of the four input slots is processed independently; every 20 ticks of processing a slot
    // consumes energy and fuel, and a finished slot puts its result into the output zone
    @Override
    public void func_73660_a() {
        // Read before the client check so the end of the tick can compare the new running flag
        // against the current state.
        BlockState currentBlockState = field_145850_b.func_180495_p(field_174879_c);
        BlockState newBlockState = currentBlockState;
        boolean isRunning = false;
        if (field_145850_b.field_72995_K) { // don't do anything on the client
            return;
        }
        // Each lookup returns a non-empty copy only if the slot holds an item with a recipe whose
        // result fits somewhere in the output zone right now; otherwise it returns EMPTY, which
        // resets that slot's timer below.
        ItemStack currentlyProcessingItem1 = getCurrentlyProcessingInputItem(inputZoneContents,0);
        ItemStack currentlyProcessingItem2 = getCurrentlyProcessingInputItem(inputZoneContents,1);
        ItemStack currentlyProcessingItem3 = getCurrentlyProcessingInputItem(inputZoneContents,2);
        ItemStack currentlyProcessingItem4 = getCurrentlyProcessingInputItem(inputZoneContents,3);
        if (!ItemStack.func_179545_c(currentlyProcessingItem1, this.currentlyProcessingItemLastTick1)) {  // detect change of item and re-zero the processTimeElapsed
            dawnFarmData.processTimeElapsed_1 = 0;
        }
        if (!ItemStack.func_179545_c(currentlyProcessingItem2, this.currentlyProcessingItemLastTick2)) {  // detect change of item and re-zero the processTimeElapsed
            dawnFarmData.processTimeElapsed_2 = 0;
        }
        if (!ItemStack.func_179545_c(currentlyProcessingItem3, this.currentlyProcessingItemLastTick3)) {  // detect change of item and re-zero the processTimeElapsed
            dawnFarmData.processTimeElapsed_3 = 0;
        }
        if (!ItemStack.func_179545_c(currentlyProcessingItem4, this.currentlyProcessingItemLastTick4)) {  // detect change of item and re-zero the processTimeElapsed
            dawnFarmData.processTimeElapsed_4 = 0;
        }

        // Copies are kept so later changes to the live slot stacks cannot shift the baseline the
        // next tick compares against.
        currentlyProcessingItemLastTick1 = currentlyProcessingItem1.func_77946_l();
        currentlyProcessingItemLastTick2 = currentlyProcessingItem2.func_77946_l();
        currentlyProcessingItemLastTick3 = currentlyProcessingItem3.func_77946_l();
        currentlyProcessingItemLastTick4 = currentlyProcessingItem4.func_77946_l();

        // A slot advances only while both energy and fuel are above 0. The four blocks run in
        // order 1 to 4 on the same pool, so when stores are low an earlier slot's deduction can
        // bring energy or fuel to 0 and stop the later slots in the same tick.
        if (!currentlyProcessingItem1.func_190926_b() &&  dawnFarmData.energy > 0 && dawnFarmData.fuel > 0) {
            ++dawnFarmData.processTimeElapsed_1;
            isRunning = true;
            // The deduction fires at elapsed 20, 40, ..., 300, which is 15 times per item, and it
            // comes before the completion check, so the 300th tick still pays.
            if (dawnFarmData.processTimeElapsed_1 % 20 == 0)
            {
                dawnFarmData.energy -= ENERGY_CONSUME_PER_SECOND;
                dawnFarmData.fuel = dawnFarmData.fuel - FUEL_CONSUME_PER_UNIT_SECOND;
            }
            // processSuitableInputItem searches the output zone again at this point, so the result
            // goes to whichever slot fits now; if none fits it adds nothing and the timer is still
            // reset.
            if (dawnFarmData.processTimeElapsed_1 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents,0, true);
                dawnFarmData.processTimeElapsed_1 = 0;
            }
        } else {
            // Any tick that cannot advance discards the progress so far instead of pausing it: an
            // empty or unprocessable item, no room for the result, or energy or fuel at 0.
            dawnFarmData.processTimeElapsed_1 = 0;
        }

        // Slots two to four repeat slot one's steps with their own timers; each busy slot adds its
        // own drain, so four busy slots spend on average 40 energy and 4 fuel per 20 ticks.
        if (!currentlyProcessingItem2.func_190926_b() &&  dawnFarmData.energy > 0 && dawnFarmData.fuel > 0) {
            ++dawnFarmData.processTimeElapsed_2;
            isRunning = true;
            if (dawnFarmData.processTimeElapsed_2 % 20 == 0)
            {
                dawnFarmData.energy -= ENERGY_CONSUME_PER_SECOND;
                dawnFarmData.fuel = dawnFarmData.fuel - FUEL_CONSUME_PER_UNIT_SECOND;
            }
            if (dawnFarmData.processTimeElapsed_2 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents,1, true);
                dawnFarmData.processTimeElapsed_2 = 0;
            }
        } else {
            dawnFarmData.processTimeElapsed_2 = 0;
        }

        if (!currentlyProcessingItem3.func_190926_b() &&  dawnFarmData.energy > 0 && dawnFarmData.fuel > 0) {
            ++dawnFarmData.processTimeElapsed_3;
            isRunning = true;
            if (dawnFarmData.processTimeElapsed_3 % 20 == 0)
            {
                dawnFarmData.energy -= ENERGY_CONSUME_PER_SECOND;
                dawnFarmData.fuel = dawnFarmData.fuel - FUEL_CONSUME_PER_UNIT_SECOND;
            }
            if (dawnFarmData.processTimeElapsed_3 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents,2, true);
                dawnFarmData.processTimeElapsed_3 = 0;
            }
        } else {
            dawnFarmData.processTimeElapsed_3 = 0;
        }

        if (!currentlyProcessingItem4.func_190926_b() &&  dawnFarmData.energy > 0 && dawnFarmData.fuel > 0) {
            ++dawnFarmData.processTimeElapsed_4;
            isRunning = true;
            if (dawnFarmData.processTimeElapsed_4 % 20 == 0)
            {
                dawnFarmData.energy -= ENERGY_CONSUME_PER_SECOND;
                dawnFarmData.fuel = dawnFarmData.fuel - FUEL_CONSUME_PER_UNIT_SECOND;
            }
            if (dawnFarmData.processTimeElapsed_4 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents,3, true);
                dawnFarmData.processTimeElapsed_4 = 0;
            }
        } else {
            dawnFarmData.processTimeElapsed_4 = 0;
        }

        //Check the fuel of the furnace
        if (dawnFarmData.fuel <= 0 && isItemValidForFuelSlot(fuelZoneContents.func_70301_a(0), field_145850_b)) {
            // Runs only once fuel is at 0 or below; func_70298_a is called on slot 0 with 1 and
            // the tank jumps straight to 900. With no crystal in the slot, fuel stays at 0 and
            // every slot resets on the next tick.
            fuelZoneContents.func_70298_a(0, 1);
            dawnFarmData.fuel = MAX_FUEL_STORAGE;
        }

        if (isRunning) {
            // DAWN_FARM_STATE becomes 1 when at least one slot advanced this tick, and 0
            // otherwise.
            newBlockState = currentBlockState.func_206870_a(DawnFarm.DAWN_FARM_STATE, 1);
        } else {
            newBlockState = currentBlockState.func_206870_a(DawnFarm.DAWN_FARM_STATE, 0);
        }

        // Writing only on a change avoids a block update every tick; the flags combine block
        // update and send-to-clients, and func_70296_d follows.
        if (!newBlockState.equals(currentBlockState)) {  // update if blockstate has changed
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            field_145850_b.func_180501_a(field_174879_c, newBlockState, FLAGS);
            func_70296_d();
        }
    }

    // returns the item which is being processed in the given input slot
    // if no item is being processed, or if the input slot is empty, returns ItemStack.EMPTY
    private ItemStack getCurrentlyProcessingInputItem(DawnFarmZone inputZoneContents, int slot) {
        // Runs the same check as a real process with performProcessing false, so the answer
        // matches what processing would do at that moment.
        return processSuitableInputItem(inputZoneContents, slot, false);
    }

    // checks whether the item in the given input slot has a recipe whose result fits into the output zone;
    // returns a copy of the input stack if so, or ItemStack.EMPTY if not
    // if performProcessing, the recipe result is added to the first suitable output slot;
    //    the input stack is left unchanged
    private ItemStack processSuitableInputItem(DawnFarmZone inputZoneContents, int slot, boolean performProcessing) {
        // firstSuitableInputSlot is either null or the requested slot; together with the output
        // slot it serves as the found flag.
        Integer firstSuitableInputSlot = null;
        Integer firstSuitableOutputSlot = null;
        ItemStack result = ItemStack.field_190927_a;

        ItemStack itemStackToProcess = inputZoneContents.func_70301_a(slot);
        if (!itemStackToProcess.func_190926_b()) {
            result = getProcessingResultForItem(this.field_145850_b, itemStackToProcess);
            if (!result.func_190926_b()) {
                // Scans output slots 0 to 17 in order and takes the first that can hold the whole
                // result, so an empty slot at index 2 is chosen before a matching partial stack at
                // index 5.
                for (int outputIndex = 0; outputIndex < 18; ++outputIndex) {
                    if (willItemStackFit(outputZoneContents, outputIndex, result)) {
                        firstSuitableInputSlot = slot;
                        firstSuitableOutputSlot = outputIndex;
                        break;
                    }
                }
            }
        }
        if (firstSuitableInputSlot == null) return ItemStack.field_190927_a;

        // A copy is returned so callers that compare or store it never hold the live slot stack.
        ItemStack returnvalue = inputZoneContents.func_70301_a(firstSuitableInputSlot).func_77946_l();
        if (!performProcessing) return returnvalue;

        outputZoneContents.increaseStackSize(firstSuitableOutputSlot, result);
        this.func_70296_d();
        return returnvalue;
    }


    // will the given ItemStack fit in its entirety in the given slot of the given handler?
    public boolean willItemStackFit(DawnFarmZone dawnFarmZone, int slotIndex, ItemStack itemStackOrigin)
    {
        // An empty origin or destination always fits. Otherwise the items must match through
        // func_77969_a, and the combined count must stay within both the zone's func_70297_j_ and
        // the destination's func_77976_d; for example, 60 in the slot plus a result of 5 makes 65,
        // which is rejected if either limit is 64.
        ItemStack itemStackDestination = dawnFarmZone.func_70301_a(slotIndex);
        if (itemStackDestination.func_190926_b() || itemStackOrigin.func_190926_b()) return true;  // obviously true if either or both are empty
        if ( ! itemStackOrigin.func_77969_a(itemStackDestination)) return false;  // not the same item, won't stack

        int sizeAfterMerge = itemStackDestination.func_190916_E() + itemStackOrigin.func_190916_E();
        if (sizeAfterMerge > dawnFarmZone.func_70297_j_() || sizeAfterMerge > itemStackDestination.func_77976_d()) return false;

        return true;
    }

    // gets the processing result for the given ItemStack from the dawn farm recipes.
    // If the ItemStack is not suitable for processing, ItemStack.EMPTY is returned
    public static ItemStack getProcessingResultForItem(World world, ItemStack itemStack) {
        // The stack is put into a one-slot ItemStackHandler wrapped as a RecipeWrapper, so the
        // recipe manager can match it against DAWN_FARM recipes.
        RecipeManager recipeManager = world.func_199532_z();
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<DawnFarmRecipe> matchingRecipe = recipeManager.func_215371_a(
                RecipeRegistry.Type.DAWN_FARM,
                new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))),
                world);
        if (!matchingRecipe.isPresent()) {
            return ItemStack.field_190927_a;
        }
        // The recipe's output is copied so the caller can add it to a zone without changing the
        // stack the recipe holds.
        return matchingRecipe.get().func_77571_b().func_77946_l();
    }

    /**
     * Same lookup as getProcessingResultForItem, but it only reports whether a recipe exists and
     * ignores room in the output zone.
     */
    public static boolean isItemValidForInputSlot(ItemStack itemStack, World world) {
        final int INPUT_SLOT_NUMBER = 0;

        RecipeManager recipeManager = world.func_199532_z();
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<DawnFarmRecipe> matchingRecipe = recipeManager.func_215371_a(
                RecipeRegistry.Type.DAWN_FARM,
                new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(INPUT_SLOT_NUMBER)))),
                world);

        return matchingRecipe.isPresent();
    }

    /**
     * Always false, so any check that uses it refuses placement into output slots.
     */
    public static boolean isItemValidForOutputSlot(ItemStack itemStack, World world) {
        return false;
    }

    // only dawn crystals are accepted as fuel
    public static boolean isItemValidForFuelSlot(ItemStack itemStack, World world) {
        // Compares the item only; count and other stack data play no part.
        return itemStack.func_77973_b().equals(ItemRegistry.dawncrystal.get());
    }




    // Serialize all the slots using the zones' serializeNBT method.
    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound)
    {
        super.func_189515_b(parentNBTTagCompound); // The super call is required to save and load the tiles location

        // dawnFarmData writes straight into the parent tag, while each zone goes into its own
        // sub-compound; the keys must match those read in func_145839_a.
        dawnFarmData.putIntoNBT(parentNBTTagCompound);
        parentNBTTagCompound.func_218657_a("inputSlot", inputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("outputSlot", outputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("fuelSlot", fuelZoneContents.serializeNBT());
        return parentNBTTagCompound;
    }

    // This is where you load the data that you saved in writeToNBT
    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound) {
        super.func_145839_a(nbtTagCompound); // The super call is required to load the tiles location

        dawnFarmData.readFromNBT(nbtTagCompound);
        CompoundNBT inventoryNBT;
        inventoryNBT = nbtTagCompound.func_74775_l("inputSlot");
        inputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("outputSlot");
        outputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("fuelSlot");
        fuelZoneContents.deserializeNBT(inventoryNBT);

        // Zone sizes are checked after loading, so data with other slot counts raises an exception
        // instead of being kept in mismatched zones.
        if (inputZoneContents.func_70302_i_() != 4 || outputZoneContents.func_70302_i_() != 18 || fuelZoneContents.func_70302_i_() != 1)
            throw new IllegalArgumentException("Corrupted NBT: Number of inventory slots did not match expected.");
    }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The packet carries the full tag from func_189517_E_, so the client gets the same data
        // the server saves.
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        final int METADATA = 42; // arbitrary.
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        // Forwarded to handleUpdateTag, which runs the normal NBT read on the client copy.
        handleUpdateTag(updateTagDescribingTileEntityState);
    }

    @Override
    public CompoundNBT func_189517_E_() {
        // Built from an empty compound through the save method, so it includes what super writes
        // plus energy, fuel, timers and all three zones.
        CompoundNBT nbtTagCompound = new CompoundNBT();
        func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }

    @Override
    public void handleUpdateTag(CompoundNBT tag) {
        // Reusing the full read means the slot-count check in func_145839_a also applies to tags
        // received on the client.
        this.func_145839_a(tag);
    }

    // drops the contents of all zones as loose items at the given position
    public void dropAllContents(World world, BlockPos blockPos) {
        InventoryHelper.func_180175_a(world, blockPos, inputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, outputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, fuelZoneContents);
    }

    // --------- these two methods are needed to satisfy INamedContainerProvider

    //  getDisplayName: returns the name shown in the GUI
    //  createMenu: creates the container with the input, output and fuel zones and the synced machine data
    @Override
    public ITextComponent func_145748_c_() {
        // StringTextComponent shows this string literally; it is not looked up as a translation
        // key.
        return new StringTextComponent("machine.dawn_farm");
    }

    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player) {
        // The container gets the same zone objects and dawnFarmData rather than copies, so GUI
        // slot changes act on this entity and the GUI sees live energy, fuel and timers.
        return new DawnFarmContainer(windowId, inventory,
                inputZoneContents, outputZoneContents, fuelZoneContents, dawnFarmData);
    }

    // When queried for the fuelItem Capability, return an IItemHandler which allows access only to the fuel items
    // .of() constructor: We defer initialisation of the inner class until the capability is requested to avoid problems
    //                    because the internals may not be set up at this point
    private final LazyOptional<IItemHandler> itemHandlerFuelCap =
            LazyOptional.of(() -> new ItemStackHandler() {
                @Override
                public int getSlots() {
                    // Every method here reads and writes fuelZoneContents directly; the handler's
                    // own inherited stacks do not hold the fuel.
                    return fuelZoneContents.func_70302_i_();
                }

                @Override
                @Nonnull
                public ItemStack getStackInSlot(int slot) {
                    if (slot >= 0 && slot < fuelZoneContents.func_70302_i_()) {
                        return fuelZoneContents.func_70301_a(slot);
                    }
                    throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                }

                @Override
                @Nonnull
                public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                    // An empty stack is a no-op, and a non-crystal stack is handed back whole.
                    if (stack.func_190926_b()) return ItemStack.field_190927_a;

                    if ( ! isItemValid(slot, stack)) return stack;

                    if (slot >= 0 && slot < fuelZoneContents.func_70302_i_()) {
                        ItemStack existing = fuelZoneContents.func_70301_a(slot);
                        // Worked case: with a slot limit of 64, 60 crystals present and 10
                        // offered, limit becomes 4 and reachedLimit is true, so 4 are added and a
                        // copy of 6 is returned; with simulate true the same 6 comes back but the
                        // slot stays at 60.
                        int limit = fuelZoneContents.func_70297_j_();

                        if (!existing.func_190926_b()) {
                            if (!ItemHandlerHelper.canItemStacksStack(stack, existing))
                                return stack;

                            limit -= existing.func_190916_E();
                        }

                        if (limit <= 0)
                            return stack;

                        boolean reachedLimit = stack.func_190916_E() > limit;

                        if (!simulate) {
                            if (existing.func_190926_b()) {
                                // An empty slot receives either the passed stack itself or a copy
                                // trimmed to limit; a partial slot grows in place, which is why
                                // func_70296_d is called in that branch.
                                fuelZoneContents.func_70299_a(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                            } else {
                                existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                                func_70296_d();
                            }
                        }
                        return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E() - limit) : ItemStack.field_190927_a;
                    }
                    throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");

                }

                // fuel cannot be extracted
                @Override
                @Nonnull
                public ItemStack extractItem(int slot, int amount, boolean simulate) {
                    // Always empty, so automation can fill the fuel slot but never pull from it.
                    return ItemStack.field_190927_a;
                }

                @Override
                public int getSlotLimit(int slot) {
                    return fuelZoneContents.func_70297_j_();
                }

                @Override
                public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                    return stack.func_77973_b().equals(ItemRegistry.dawncrystal.get());
                }
            });

    // When queried for the output item Capability, return an IItemHandler which allows extraction of the output items only.

    private final LazyOptional<IItemHandler> itemHandlerOutputCap =
            LazyOptional.of(() -> new ItemStackHandler() {
                @Override
                public int getSlots() {
                    return outputZoneContents.func_70302_i_();
                }

                @Override
                @Nonnull
                public ItemStack getStackInSlot(int slot) {
                    if (slot >= 0 && slot < outputZoneContents.func_70302_i_()) {
                        return outputZoneContents.func_70301_a(slot);
                    }
                    throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                }

                @Override
                @Nonnull
                public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                    // Every insert is refused by returning the full stack, so automation can only
                    // take from the output zone.
                    return stack;
                }

                @Override
                @Nonnull
                public ItemStack extractItem(int slot, int amount, boolean simulate) {
                    if (amount == 0)
                        return ItemStack.field_190927_a;

                    if (slot >= 0 && slot < outputZoneContents.func_70302_i_()) {
                        ItemStack existing = outputZoneContents.func_70301_a(slot);

                        if (existing.func_190926_b())
                            return ItemStack.field_190927_a;

                        // At most func_77976_d of the slot's stack is taken per call; with 20 in
                        // the slot and amount 5, a copy of 15 is left and a copy of 5 is returned,
                        // while amount 32 takes all 20.
                        int toExtract = Math.min(amount, existing.func_77976_d());

                        if (existing.func_190916_E() <= toExtract) {
                            // When the whole stack is taken for real, the slot is emptied and the
                            // original object returned; in simulation only a copy goes out, so the
                            // slot's stack is never shared.
                            if (!simulate) {
                                outputZoneContents.func_70299_a(slot, ItemStack.field_190927_a);
                                return existing;
                            }
                            return existing.func_77946_l();
                        } else {
                            if (!simulate) {
                                outputZoneContents.func_70299_a(slot, ItemHandlerHelper.copyStackWithSize(existing, existing.func_190916_E() - toExtract));
                            }
                            return ItemHandlerHelper.copyStackWithSize(existing, toExtract);
                        }

                    }
                    throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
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

    //Setup Forge Energy Capability: receive only
    private final LazyOptional<IEnergyStorage> infuseForgeEnergyCap =
            LazyOptional.of(() -> new IEnergyStorage() {

                @Override
                public int receiveEnergy(int maxReceive, boolean simulate) {
                    // Room is worked out from the clamped stored value: with 1750 stored and 100
                    // offered, diff is 50 and energy ends at 1800, while a full store returns 0
                    // and skips func_70296_d.
                    int energy = getEnergyStored();
                    int diff = Math.min(getMaxEnergyStored() - energy, maxReceive);
                    if (!simulate){
                        dawnFarmData.energy += diff;
                        if (diff != 0) {
                            func_70296_d();
                        }
                    }
                    return diff;
                }

                @Override
                public int extractEnergy(int maxExtract, boolean simulate) {
                    // Extraction always yields 0; only the tick spends energy.
                    return 0;
                }

                @Override
                public int getEnergyStored() {
                    // Clamped to the range 0 to 1800, so callers never see a value outside the
                    // capacity even when dawnFarmData.energy lies outside it.
                    return Math.max(0, Math.min(getMaxEnergyStored(), dawnFarmData.energy));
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

    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability (@Nonnull Capability<T> cap, Direction side) {
        // Energy is offered on every side, a null side included.
        if (cap == CapabilityEnergy.ENERGY){
            return infuseForgeEnergyCap.cast();
        }
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            // Every side other than UP, including a null side, gets the output handler.
            if (side == Direction.UP) // offer the fuelhandler for queries from the top, outputhandler for all other faces
                return itemHandlerFuelCap.cast();
            else
                return itemHandlerOutputCap.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        // Invalidating the three LazyOptionals on removal tells holders of a cached handler that
        // it is gone, since each handler refers to this entity's zones and data.
        itemHandlerFuelCap.invalidate();
        itemHandlerOutputCap.invalidate();
        infuseForgeEnergyCap.invalidate();
    }
}
