/*
 * Runs a four-slot pasture machine on the server. Each tick, an input slot advances its own timer
 * if its stack has a DAWN_PASTURE recipe whose result fits somewhere in the 18 output slots.
 * Shared energy and fuel are charged once per 20 ticks of that timer, and after 300 ticks the
 * result is added to the first output slot with room. When fuel runs out it is refilled to 900
 * from one dawn crystal in the fuel slot, while energy arrives through the Forge energy
 * capability. The counters live in one int array passed to the container, the three zones are
 * saved to NBT, and the same full tag is sent to clients. Automation inserts fuel from the top
 * face and extracts output from any other side.
 */
package com.dallalin.www.hnkinvention.tileentity;

import com.dallalin.www.hnkinvention.block.machine.DawnPasture;
import com.dallalin.www.hnkinvention.container.DawnPastureContainer;
import com.dallalin.www.hnkinvention.network.IntArray.DawnPastureIntArray;
import com.dallalin.www.hnkinvention.recipe.DawnPastureRecipe;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.DawnPastureZone;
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
 * Ticks for the work loop and acts as a named menu provider, so opening the block builds a
 * DawnPastureContainer over the same zones and counters used here.
 */
public class DawnPastureTileEntity extends TileEntity implements ITickableTileEntity, INamedContainerProvider {

    /* Dawn Pasture Data Section */

    private DawnPastureIntArray dawnPastureData = new DawnPastureIntArray();

    /* Item Inventory Section */

    private DawnPastureZone inputZoneContents;
    /**
     * Eighteen slots that receive recipe results only through processSuitableInputItem; automation
     * may take from them but not insert.
     */
    private DawnPastureZone outputZoneContents;
    /**
     * A single slot for dawn crystals; one crystal is consumed only when the fuel counter has
     * reached zero.
     */
    private DawnPastureZone fuelZoneContents;

    // remember what we were processing last tick, to see if we need to reset the process time elapsed
    private ItemStack currentlyProcessingItemLastTick1 = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick2 = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick3 = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick4 = ItemStack.field_190927_a;

    /* Imply Forge Energy Section */

    public final int MAX_ENERGY_STORAGE = 30 * 60;
    /**
     * 15 * 60 = 900 fuel units, the amount one dawn crystal refills in the work method. One unit
     * is one slot-second: 900 lasts 900 seconds for one slot, or
     * 225 seconds with all four.
     */
    public final int MAX_FUEL_STORAGE = 15 * 60;
    public final int ENERGY_CONSUME_PER_SECOND = 10; // will consume 10 IF per second
    public final int FUEL_CONSUME_PER_UNIT_SECOND = 1; // will consume 1 unit of fuel per second
    /**
     * 300 ticks is 15 seconds at 20 ticks per second. Charges fall at every multiple of 20, tick
     * 300 included, so one finished cycle in one slot costs 15 × 10 = 150 energy and 15 fuel, and
     * a full 1800 energy store covers 12 such cycles.
     */
    public final int PROCESS_TIME_IN_TICK = 300; // the length of every work cycle

    /* Constructor and Public Methods Section */

    public DawnPastureTileEntity() {
        super(TileEntityTypeRegistry.dawnpasturetileentity.get());

        // The slot counts 4, 18 and 1 must match the tick loop (slots 0 to 3), the output scan in
        // processSuitableInputItem and the size check in func_145839_a, so changing one means
        // changing all. Each zone gets the player-access check and this tile entity's
        // dirty-marking method as callbacks.
        inputZoneContents = DawnPastureZone.createForTileEntity(4,
                this::canPlayerAccessInventory, this::func_70296_d);

        outputZoneContents = DawnPastureZone.createForTileEntity(18,
                this::canPlayerAccessInventory, this::func_70296_d);

        fuelZoneContents = DawnPastureZone.createForTileEntity(1,
                this::canPlayerAccessInventory, this::func_70296_d);
    }

    public boolean canPlayerAccessInventory(PlayerEntity player) {
        // Refuses access once the tile entity stored at this position is no longer this object, so
        // a menu left open on a removed or replaced block stops working.
        if (this.field_145850_b.func_175625_s(this.field_174879_c) != this) return false;
        final double X_CENTRE_OFFSET = 0.5;
        final double Y_CENTRE_OFFSET = 0.5;
        final double Z_CENTRE_OFFSET = 0.5;
        // A squared limit lets the comparison skip a square root; the player must be within 8
        // blocks.
        final double MAXIMUM_DISTANCE_SQ = 8.0 * 8.0;

        // Distance is measured to the block centre, found by adding 0.5 to each coordinate; a
        // player at exactly squared distance 64 is refused because the test is strict.
        return player.func_70092_e(field_174879_c.func_177958_n() + X_CENTRE_OFFSET, field_174879_c.func_177956_o() + Y_CENTRE_OFFSET, field_174879_c.func_177952_p() + Z_CENTRE_OFFSET) < MAXIMUM_DISTANCE_SQ;
    }

    /* Main Work Process Section */

    @Override
    public void func_73660_a() {
        BlockState currentBlockState= field_145850_b.func_180495_p(field_174879_c);
        BlockState newBlockState = currentBlockState;
        boolean isRunning = false;

        // All processing happens only on the logical server; clients learn the results through the
        // block state and update packets.
        if (field_145850_b.field_72995_K) return;

        // Each value is a copy of that input slot's stack if it has a recipe result that fits in
        // some output slot, otherwise empty, so an input with no recipe or a full output zone
        // counts as idle.
        ItemStack currentlyProcessingItem1 = getCurrentlyProcessingInputItem(inputZoneContents, 0);
        ItemStack currentlyProcessingItem2 = getCurrentlyProcessingInputItem(inputZoneContents, 1);
        ItemStack currentlyProcessingItem3 = getCurrentlyProcessingInputItem(inputZoneContents, 2);
        ItemStack currentlyProcessingItem4 = getCurrentlyProcessingInputItem(inputZoneContents, 3);

        // A slot's timer restarts whenever the item it is processing differs from the copy saved
        // last tick, so swapping the input mid-cycle loses its progress.
        if (!ItemStack.func_179545_c(currentlyProcessingItem1, currentlyProcessingItemLastTick1))
            dawnPastureData.processTimeElapsed_1 = 0;
        if (!ItemStack.func_179545_c(currentlyProcessingItem2, currentlyProcessingItemLastTick2))
            dawnPastureData.processTimeElapsed_2 = 0;
        if (!ItemStack.func_179545_c(currentlyProcessingItem3, currentlyProcessingItemLastTick3))
            dawnPastureData.processTimeElapsed_3 = 0;
        if (!ItemStack.func_179545_c(currentlyProcessingItem4, currentlyProcessingItemLastTick4))
            dawnPastureData.processTimeElapsed_4 = 0;

        // Copies are saved so that next tick's comparison uses this tick's contents rather than a
        // stack object that may change in between.
        currentlyProcessingItemLastTick1 = currentlyProcessingItem1.func_77946_l();
        currentlyProcessingItemLastTick2 = currentlyProcessingItem2.func_77946_l();
        currentlyProcessingItemLastTick3 = currentlyProcessingItem3.func_77946_l();
        currentlyProcessingItemLastTick4 = currentlyProcessingItem4.func_77946_l();

        // A slot advances only when it has work and both shared counters are above zero; all four
        // slots draw on the same energy and fuel, so four running slots drain them four times as
        // fast.
        if (!currentlyProcessingItem1.func_190926_b() && dawnPastureData.energy > 0 && dawnPastureData.fuel > 0) {
            ++dawnPastureData.processTimeElapsed_1;
            isRunning = true;

            // Charges once per 20 ticks of this slot's own timer; a slot that keeps being reset
            // before reaching 20 costs nothing.
            if (dawnPastureData.processTimeElapsed_1 % 20 == 0){
                dawnPastureData.energy -= ENERGY_CONSUME_PER_SECOND;
                dawnPastureData.fuel--;
            }

            // Only the output zone changes on completion; the input stack stays in its slot and
            // the timer starts over.
            if (dawnPastureData.processTimeElapsed_1 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 0, true);
                dawnPastureData.processTimeElapsed_1 = 0;
            }

        } else {
            // Any idle tick resets progress. Because the slots are checked in order, a slot tested
            // after energy or fuel fell to zero earlier in the same tick also restarts from zero.
            dawnPastureData.processTimeElapsed_1 = 0;
        }

        // Slots 1 to 3 repeat the slot 0 steps with their own timers, under the same reset and
        // charging rules.
        if (!currentlyProcessingItem2.func_190926_b() && dawnPastureData.energy > 0 && dawnPastureData.fuel > 0) {
            ++dawnPastureData.processTimeElapsed_2;
            isRunning = true;

            if (dawnPastureData.processTimeElapsed_2 % 20 == 0){
                dawnPastureData.energy -= ENERGY_CONSUME_PER_SECOND;
                dawnPastureData.fuel--;
            }

            if (dawnPastureData.processTimeElapsed_2 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 1, true);
                dawnPastureData.processTimeElapsed_2 = 0;
            }

        } else {
            dawnPastureData.processTimeElapsed_2 = 0;
        }

        if (!currentlyProcessingItem3.func_190926_b() && dawnPastureData.energy > 0 && dawnPastureData.fuel > 0) {
            ++dawnPastureData.processTimeElapsed_3;
            isRunning = true;

            if (dawnPastureData.processTimeElapsed_3 % 20 == 0){
                dawnPastureData.energy -= ENERGY_CONSUME_PER_SECOND;
                dawnPastureData.fuel--;
            }

            if (dawnPastureData.processTimeElapsed_3 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 2, true);
                dawnPastureData.processTimeElapsed_3 = 0;
            }

        } else {
            dawnPastureData.processTimeElapsed_3 = 0;
        }

        if (!currentlyProcessingItem4.func_190926_b() && dawnPastureData.energy > 0 && dawnPastureData.fuel > 0) {
            ++dawnPastureData.processTimeElapsed_4;
            isRunning = true;

            if (dawnPastureData.processTimeElapsed_4 % 20 == 0){
                dawnPastureData.energy -= ENERGY_CONSUME_PER_SECOND;
                dawnPastureData.fuel--;
            }

            if (dawnPastureData.processTimeElapsed_4 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 3, true);
                dawnPastureData.processTimeElapsed_4 = 0;
            }

        } else {
            dawnPastureData.processTimeElapsed_4 = 0;
        }

        // check if dawn crystal can give fuel
        if(dawnPastureData.fuel <= 0 && isItemValidForFuelSlot(fuelZoneContents.func_70301_a(0), field_145850_b)) {
            // Runs after all four slots, only when fuel is used up and the fuel slot holds a dawn
            // crystal. It removes one crystal and sets fuel straight to 900.
            fuelZoneContents.func_70298_a(0, 1);
            dawnPastureData.fuel = MAX_FUEL_STORAGE;
        }

        if (isRunning) {
            // The property is 1 if at least one slot advanced this tick and 0 otherwise.
            newBlockState = currentBlockState.func_206870_a(DawnPasture.DAWN_PASTURE_STATE, 1);
        } else {
            newBlockState = currentBlockState.func_206870_a(DawnPasture.DAWN_PASTURE_STATE, 0);
        }

        // The world is written only when the property actually changes, avoiding a block update
        // and a client packet every tick; the flags ask for both.
        if (!newBlockState.equals(currentBlockState)) {
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            field_145850_b.func_180501_a(field_174879_c, newBlockState, FLAGS);
            func_70296_d();
        }
    }

    /**
     * Performs the same lookup as processSuitableInputItem with performing false, so neither
     * inventory is changed.
     */
    private ItemStack getCurrentlyProcessingInputItem(DawnPastureZone inputZoneContents, int slot) {
        return processSuitableInputItem(inputZoneContents, slot, false);
    }

    /**
     * check whether the stack in the given input slot can be processed and its result put in the output inventory
     * @param inputZoneContents the input inventory
     * @param slot the input slot to check
     * @param performing - true = perform the processing (add the result to the output). False = return the
     *                     suitable item without changing the inventories
     * @return the input stack which has been processed / is being processed.  empty ItemStack if none.
     */
    private ItemStack processSuitableInputItem(DawnPastureZone inputZoneContents, int slot, boolean performing) {
        // Both stay null unless the slot has a recipe result and a fitting output slot; they are
        // set together, so testing firstSuitableInputSlot alone is enough below.
        Integer firstSuitableInputSlot = null;
        Integer firstSuitableOutputSlot = null;
        ItemStack result = ItemStack.field_190927_a;

        ItemStack itemStackToProcess = inputZoneContents.func_70301_a(slot);
        if (!itemStackToProcess.func_190926_b()) {
            result = DawnPastureTileEntity.getProcessingResultForItem(field_145850_b, itemStackToProcess);
            if (!result.func_190926_b()) {
                // Takes the lowest-index slot that is empty or holds a matching stack with room.
                // For example, if slot 0 holds another item, slot 1 is empty and slot 2 holds the
                // same item, slot 1 is chosen.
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
        // A copy is returned so callers keep a snapshot that does not follow later changes to the
        // slot.
        ItemStack returnvalue = inputZoneContents.func_70301_a(firstSuitableInputSlot).func_77946_l();
        if (!performing) return returnvalue;

        // Hands the result to the zone for the chosen slot, which willItemStackFit has already
        // approved, then marks this tile entity for saving.
        outputZoneContents.increaseStackSize(firstSuitableOutputSlot, result);
        func_70296_d();
        return returnvalue;
    }

    /**
     * Tells whether the whole origin stack could merge into the slot without splitting it.
     */
    public boolean willItemStackFit(DawnPastureZone dawnPastureZone, int slotIndex, ItemStack itemStackOrigin) {
        ItemStack itemStackDestination = dawnPastureZone.func_70301_a(slotIndex);

        // An empty slot accepts anything, and an empty origin adds nothing, so both count as
        // fitting.
        if (itemStackDestination.func_190926_b() || itemStackOrigin.func_190926_b()) return true;

        if (!itemStackOrigin.func_77969_a(itemStackDestination)) return false;

        // Example: 60 in the slot plus 4 of the same item gives 64, which fits when both the zone
        // limit and the item's maximum stack size are at least 64; adding 5 gives 65 and is
        // refused.
        int sizeAfterMerge = itemStackDestination.func_190916_E() + itemStackOrigin.func_190916_E();

        if (sizeAfterMerge <= dawnPastureZone.func_70297_j_()
                && sizeAfterMerge <= itemStackDestination.func_77976_d()) {
            return true;
        }
        return false;
    }

    /**
     * Finds the first DAWN_PASTURE recipe matching a one-slot view of the stack and returns its
     * crafted result, or empty when none matches.
     */
    public static ItemStack getProcessingResultForItem(World world, ItemStack itemStack) {
        RecipeManager recipeManager = world.func_199532_z();

        // The stack is placed in a single-slot Inventory, then read back into a fresh one-slot
        // ItemStackHandler, which RecipeWrapper exposes as the crafting inventory the recipe
        // manager expects.
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<DawnPastureRecipe> recipe = recipeManager.func_215371_a(RecipeRegistry.Type.DAWN_PASTURE,
                new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))),
                world);
        if (!recipe.isPresent()) {
            return ItemStack.field_190927_a;
        }

        // A new wrapper around the same stack is built for crafting the result.
        return recipe.get().func_77572_b(new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))));
    }

    /**
     * True exactly when some DAWN_PASTURE recipe matches the stack, using the same lookup as
     * getProcessingResultForItem.
     */
    public static boolean isItemValidForInputSlot(ItemStack itemStack, World world) {
        RecipeManager recipeManager = world.func_199532_z();

        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<DawnPastureRecipe> recipe = recipeManager.func_215371_a(RecipeRegistry.Type.DAWN_PASTURE,
                new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))),
                world);
        if (!recipe.isPresent()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * No stack passes this check, so nothing is meant to be placed into output slots.
     */
    public static boolean isItemValidForOutputSlot(ItemStack itemStack, World world) {
        return false;
    }

    /**
     * Compares only the item, so stack size and tags don't matter.
     */
    public static boolean isItemValidForFuelSlot(ItemStack itemStack, World world) {
        return itemStack.func_77973_b().equals(ItemRegistry.dawncrystal.get());
    }

    /**
     * Serialize the TileEntity's data out to NBT (Named Binary Tags).
     * @param parentNBTTagCompound to write to
     * @return the parentNBTTagCompound, with the TileEntities data added
     */
    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound)
    {
        super.func_189515_b(parentNBTTagCompound);  // The super call is required to save and load the TileEntity's location

        // The counters are written at the top level of the tag, beside the three inventory
        // sub-tags.
        dawnPastureData.putIntoNBT(parentNBTTagCompound);

        // These keys must match the ones read in func_145839_a; renaming one loses that zone's
        // saved contents.
        parentNBTTagCompound.func_218657_a("inputSlot", inputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("outputSlot", outputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("fuelSlot", fuelZoneContents.serializeNBT());
        return parentNBTTagCompound;
    }

    /**
     * Deserialize the TileEntity's data from the given NBT (Named Binary Tag)
     * This GET CALLED EVERY TIME THE WORLD RELOADS!!!  So data is never lost on reload
     * @param nbtTagCompound to read from
     */
    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound)
    {
        super.func_145839_a(nbtTagCompound);

        dawnPastureData.readFromNBT(nbtTagCompound);  // must be called after super() of course...

        CompoundNBT inventoryNBT;

        inventoryNBT = nbtTagCompound.func_74775_l("inputSlot");
        inputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("outputSlot");
        outputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("fuelSlot");
        fuelZoneContents.deserializeNBT(inventoryNBT);

        // After loading, the zones must again have 4, 18 and 1 slots. Any other count is treated
        // as corrupt data and loading fails, rather than running with slot indices the tick loop
        // and capabilities don't expect.
        if (inputZoneContents.func_70302_i_() != 4 || outputZoneContents.func_70302_i_() != 18
                || fuelZoneContents.func_70302_i_() != 1) {
            throw new IllegalArgumentException("Corrupted NBT: Number of inventory slots did not match expected.");
        }
    }

    /* Synchronising the tile entity to all clients as necessary */

    /**
     * When the world loads from disk, the server needs to send the TileEntity information to the client
     *  it uses getUpdatePacket(), getUpdateTag(), onDataPacket(), and handleUpdateTag() to do this
     */
    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The packet carries the full saved tag, inventories included, as built by func_189517_E_.
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        final int METADATA = 42; // arbitrary.
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    @Override
    public void onDataPacket(NetworkManager networkManager, SUpdateTileEntityPacket packet) {
        CompoundNBT updateTagDescribingTileEntityState = packet.func_148857_g();
        // On the client the received tag passes through handleUpdateTag into func_145839_a,
        // replacing the client's counters and inventories with the server's.
        handleUpdateTag(updateTagDescribingTileEntityState);
    }

    @Override
    public CompoundNBT func_189517_E_() {
        // Starts from an empty tag, so the update tag holds exactly what func_189515_b writes,
        // including the position written by the superclass.
        CompoundNBT nbtTagCompound = new CompoundNBT();
        func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }

    @Override
    public void handleUpdateTag(CompoundNBT tag) {
        // Reuses the full load path, so the same slot-count check applies to synced data.
        this.func_145839_a(tag);
    }

    /**
     * Inventory dropping method
     */
    public void dropAllContents(World world, BlockPos blockPos) {
        // Spills the contents of all three zones as items at the given position.
        InventoryHelper.func_180175_a(world, blockPos, inputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, outputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, fuelZoneContents);
    }

    /* Container Section */

    @Override
    public ITextComponent func_145748_c_() {
        return new StringTextComponent("machine.dawn_pasture");
    }

    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player) {
        // The container gets references to the same zones and int array the tick loop uses.
        return new DawnPastureContainer(windowId, inventory,
                inputZoneContents, outputZoneContents, fuelZoneContents,
                dawnPastureData);
    }

    /* Capability Section */

    /* Item Capability Section */

    private final LazyOptional<IItemHandler> itemHandlerFuelCap = LazyOptional.of(() -> new ItemStackHandler() {
        // The fuel handler's overridden methods read and write fuelZoneContents, not the handler's
        // own slot list. The handler is built on first use, by which point the constructor has
        // already created the zones.
        @Override
        public int getSlots()
        {
            return fuelZoneContents.func_70302_i_();
        }

        @Override
        @Nonnull
        public ItemStack getStackInSlot(int slot)
        {
            // A slot outside the zone's range throws instead of returning empty.
            if (slot >= 0 && slot < fuelZoneContents.func_70302_i_())
            {
                return fuelZoneContents.func_70301_a(slot);
            }
            else
            {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }
        }

        @Override
        @Nonnull
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate)
        {
            // An empty stack is accepted trivially; a non-crystal is refused in full.
            if (stack.func_190926_b())
                return ItemStack.field_190927_a;

            if (!isItemValid(slot, stack))
                return stack;

            if (slot >= 0 && slot < fuelZoneContents.func_70302_i_())
            {
                ItemStack existing = fuelZoneContents.func_70301_a(slot);

                // Example: with a zone limit of 64 and 60 crystals present, limit becomes 4, so
                // inserting 10 stores 4 and returns a stack of 6.
                int limit = fuelZoneContents.func_70297_j_();

                if (!existing.func_190926_b())
                {
                    // An existing stack of a different kind blocks insertion completely.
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
                        // An empty slot receives either the passed stack or a copy trimmed to the
                        // limit.
                        fuelZoneContents.func_70299_a(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                    }
                    else
                    {
                        // A partly filled slot grows in place, so this tile entity is marked dirty
                        // here.
                        existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                        func_70296_d();
                    }
                }

                // A simulation returns the same remainder without touching the slot.
                return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E() - limit) : ItemStack.field_190927_a;
            }
            else
            {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }
        }

        @Override
        @Nonnull
        public ItemStack extractItem(int slot, int amount, boolean simulate)
        {
            // Fuel can only be put in through this handler, never taken out.
            return ItemStack.field_190927_a;
        }

        @Override
        public int getSlotLimit(int slot)
        {
            return fuelZoneContents.func_70297_j_();
        }

        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack)
        {
            return stack.func_77973_b().equals(ItemRegistry.dawncrystal.get());
        }
    });

    /**
     * The output handler lets automation take results but never insert them.
     */
    private final LazyOptional<IItemHandler> itemHandlerOutputCap = LazyOptional.of(() -> new ItemStackHandler() {
        @Override
        public int getSlots()
        {
            return outputZoneContents.func_70302_i_();
        }

        @Override
        @Nonnull
        public ItemStack getStackInSlot(int slot)
        {
            if (slot >= 0 && slot < outputZoneContents.func_70302_i_())
            {
                return outputZoneContents.func_70301_a(slot);
            }
            else
            {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }
        }

        @Override
        @Nonnull
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate)
        {
            // Every insert is refused by handing back the full stack.
            return stack;
        }

        @Override
        @Nonnull
        public ItemStack extractItem(int slot, int amount, boolean simulate)
        {
            if (amount == 0)
                return ItemStack.field_190927_a;

            if (slot >= 0 && slot < outputZoneContents.func_70302_i_())
            {
                ItemStack existing = outputZoneContents.func_70301_a(slot);

                if (existing.func_190926_b())
                    return ItemStack.field_190927_a;

                // At most one full item stack is removed per call, even if more is asked for.
                int toExtract = Math.min(amount, existing.func_77976_d());

                // When the request covers the whole stack, the slot is emptied and the original
                // object returned; a simulation returns a copy and leaves the slot untouched.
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
                        // Example: with 20 in the slot and 5 requested, a new stack of 15 goes
                        // back into the slot and a new stack of 5 is returned.
                        outputZoneContents.func_70299_a(slot, ItemHandlerHelper.copyStackWithSize(existing, existing.func_190916_E() - toExtract));
                    }

                    return ItemHandlerHelper.copyStackWithSize(existing, toExtract);
                }
            }
            else
            {
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }
        }

        @Override
        public int getSlotLimit(int slot)
        {
            return outputZoneContents.func_70297_j_();
        }

        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack)
        {
            // Reports every item as invalid, which matches the refused inserts.
            return false;
        }
    });

    /* Forge Energy Section */

    private final LazyOptional<IEnergyStorage> infuseForgeEnergyCap = LazyOptional.of(() -> new IEnergyStorage() {

        // Received energy goes straight into the shared counter, so the tick loop and menu see it
        // at once.
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate)
        {
            int energy = getEnergyStored();
            // Accepts only what fits: with 1750 stored and 100 offered, 50 is taken and reported.
            // Stored energy is read through getEnergyStored, which clamps it.
            int diff = Math.min(getMaxEnergyStored() - energy, maxReceive);

            if(!simulate)
            {
                dawnPastureData.energy += diff;
                // The tile entity is marked dirty only when something was actually added.
                if (diff != 0)
                {
                    func_70296_d();
                }
            }

            return diff;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate)
        {
            // Energy can never be pulled out, in line with canExtract.
            return 0;
        }

        @Override
        public int getEnergyStored()
        {
            // Clamps the counter into the range 0 to 1800 before reporting it.
            return Math.max(0, Math.min(getMaxEnergyStored(), dawnPastureData.energy));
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

    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side)
    {
        // Energy is offered on every side, including a null side.
        if (cap == CapabilityEnergy.ENERGY) return infuseForgeEnergyCap.cast();
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            // The top face gives the fuel handler. Every other face, and a null side, gives the
            // output handler, so automation never reaches the input slots.
            if (side == Direction.UP) return itemHandlerFuelCap.cast();
            return itemHandlerOutputCap.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public void func_145843_s() {
        // After removal, all three capabilities are invalidated so neighbours holding them learn
        // they are no longer usable.
        super.func_145843_s();
        itemHandlerFuelCap.invalidate();
        itemHandlerOutputCap.invalidate();
        infuseForgeEnergyCap.invalidate();
    }
}
