/*
 * Runs a single-slot crystal factory on the server. Each tick it looks up a CRYSTAL_FACTORY recipe
 * for the input slot and counts progress while energy and fuel remain. After PROCESS_TIME_IN_TICK
 * ticks it removes the recipe's input count from the input zone and adds the result to the output
 * zone. Energy, fuel and progress live in one CrystalFactoryIntArray that each container also
 * receives, and the three zones are shared by the tick, the container and the capability handlers.
 * Item handlers pick a zone by side: UP reaches fuel, DOWN reaches output, and any other side
 * reaches input, while energy arrives through a receive-only storage. The data and the three zones
 * are saved to and loaded from NBT, and that same tag is reused to sync the client.
 */
package com.dallalin.www.hnkinvention.tileentity;

import com.dallalin.www.hnkinvention.block.machine.CrystalFactory;
import com.dallalin.www.hnkinvention.container.CrystalFactoryContainer;
import com.dallalin.www.hnkinvention.network.IntArray.CrystalFactoryIntArray;
import com.dallalin.www.hnkinvention.recipe.CrystalFactoryRecipe;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.CrystalFactoryZone;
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
 * The tick mutates the same zone and data objects that createMenu hands to each container, so slot
 * changes made through a menu and by the tick act on one inventory.
 */
public class CrystalFactoryTileEntity extends TileEntity implements ITickableTileEntity, INamedContainerProvider {
    /**
     * The zones pass canPlayerAccessInventory and func_70296_d as method references. The
     * capability handlers below read these zone fields only when a LazyOptional is first resolved.
     * Because of that, assigning the zones here, after the field initialisers have run, still
     * gives those handlers the built zones.
     */
    public CrystalFactoryTileEntity() {
        super(TileEntityTypeRegistry.crystalfactorytileentity.get());
        inputZoneContents = CrystalFactoryZone.createForTileEntity( 1,
                this::canPlayerAccessInventory,
                this::func_70296_d );
        outputZoneContents = CrystalFactoryZone.createForTileEntity( 1,
                this::canPlayerAccessInventory,
                this::func_70296_d );
        fuelZoneContents = CrystalFactoryZone.createForTileEntity( 1,
                this::canPlayerAccessInventory,
                this::func_70296_d );
    }
    // Machine data (energy, fuel, progress) shared with the container
    private CrystalFactoryIntArray crystalFactoryData = new CrystalFactoryIntArray();

    /**
     * Each zone is built with one slot. All code here indexes slot 0, and func_145839_a throws if
     * a loaded zone ends up with a different size.
     */
    private CrystalFactoryZone inputZoneContents;
    private CrystalFactoryZone outputZoneContents;
    private CrystalFactoryZone fuelZoneContents;

    // Keeps track of which item was being processed last tick so that we can tell when the
    //  player switches to a new item
    private ItemStack currentlyProcessingItemLastTick = ItemStack.field_190927_a;

    /**
     * Also reported as the capacity by the energy capability. At 3000 per deduction it covers 36
     * deductions, which is 720 progress ticks.
     */
    public final int MAX_ENERGY_STORAGE = 108000;
    /**
     * One catalyst item sets fuel to this value. The tick takes one unit per 20 progress ticks, so
     * a full charge lasts 3600 × 20 = 72000 running ticks.
     */
    public final int MAX_FUEL_STORAGE = 3600; // Lasts about 1 hour
    /**
     * Subtracted once per 20 progress ticks, together with one fuel unit, not on every tick.
     */
    public final int ENERGY_CONSUME_PER_SECOND = 3000;
    public final int FUEL_CONSUME_PER_UNIT_SECOND = 1;
    /**
     * Energy is taken at progress 20, 40, … up to 1200, so one job takes 60 deductions. That is
     * 180000 energy, more than MAX_ENERGY_STORAGE holds, so energy must keep arriving while a job
     * runs.
     */
    public final int PROCESS_TIME_IN_TICK = 1200; // 1 minutes or 60 seconds

    /**
     * Returns false unless field_145850_b.func_175625_s at field_174879_c gives back this very
     * object. Otherwise the player's func_70092_e value, measured to the point offset by 0.5 on
     * each axis from field_174879_c, must be below 8 × 8 = 64.
     */
    public boolean canPlayerAccessInventory(PlayerEntity player) {
        if ( this.field_145850_b.func_175625_s( this.field_174879_c ) != this )
            return false;
        double X_CENTRE_OFFSET = 0.5;
        double Y_CENTRE_OFFSET = 0.5;
        double Z_CENTRE_OFFSET = 0.5;
        double MAXIMUM_DISTANCE_SQ = 8.0 * 8.0;
        return player.func_70092_e(this.field_174879_c.func_177958_n() + X_CENTRE_OFFSET, this.field_174879_c.func_177956_o() + Y_CENTRE_OFFSET, this.field_174879_c.func_177952_p() + Z_CENTRE_OFFSET) < MAXIMUM_DISTANCE_SQ;
    }

    /**
     * The block state is read before the field_72995_K check, but all other work happens only when
     * that flag is false. Progress advances only when four things hold: the input has a recipe
     * with room in the output, energy is positive, fuel is positive, and the stack holds the
     * recipe's required count. Otherwise progress drops to 0. CRYSTAL_FACTORY_STATE is then set to
     * 1 or 0 to match whether progress advanced, and the world is written only when that value
     * changes.
     */
    @Override
    public void func_73660_a() {
        BlockState currentBlockState = this.field_145850_b.func_180495_p(this.field_174879_c);
        BlockState newBlockState = currentBlockState;
        boolean isRunning = false;
        // Server-only
        if( field_145850_b.field_72995_K ) return;

        // Check current processing input do not differ with that of last tick
        ItemStack currentlyProcessingItem = processFirstSuitableInputItem(false);
        // A different stack restarts progress from 0. This includes the lookup returning empty
        // because the input left or the output filled. For example, swapping the input at progress
        // 600 discards those 600 ticks.
        if( !ItemStack.func_179545_c(currentlyProcessingItem, currentlyProcessingItemLastTick) ) {
            crystalFactoryData.processTimeElapsed = 0;
        }
        // Updated on every tick, even when nothing is processable, so the next comparison is
        // always against the immediately previous tick.
        currentlyProcessingItemLastTick = currentlyProcessingItem.func_77946_l();

        // isInputCountQualified blocks partial stacks. With a recipe needing 4 items and only 3 in
        // the slot, progress stays at 0 even though the recipe lookup succeeded.
        if( !currentlyProcessingItem.func_190926_b() && crystalFactoryData.energy > 0 &&
                crystalFactoryData.fuel > 0 && isInputCountQualified(this.field_145850_b,
                currentlyProcessingItem) ) {

            crystalFactoryData.processTimeElapsed++;
            isRunning = true;

            // Consume energy, consume 3000 rf/sec
            if( crystalFactoryData.processTimeElapsed % 20 == 0 ) {
                // Progress is incremented before the modulo test, so energy and fuel are charged
                // at progress 20, 40, … 1200 and not on the first tick. A run interrupted before
                // reaching 20 costs nothing.
                crystalFactoryData.energy -= ENERGY_CONSUME_PER_SECOND;
                crystalFactoryData.fuel--;
            }

            // Check for process completion (default is 60 sec)
            if( crystalFactoryData.processTimeElapsed >= PROCESS_TIME_IN_TICK ) {
                // Calls the lookup again with performProcess true. It rechecks the recipe and
                // output room before moving items, and progress then restarts for the next job.
                processFirstSuitableInputItem(true);
                crystalFactoryData.processTimeElapsed = 0;
            }
        } else {
            // Resets even when the stack is unchanged. A job halted because energy or fuel hit
            // zero starts over from 0 once both are available again.
            crystalFactoryData.processTimeElapsed = 0;
        }
        // Checked after the processing step. When the last fuel unit is used on this tick, a
        // catalyst in slot 0 refills fuel in the same tick, so the next tick can keep running.
        // Fuel above 0 never triggers a refill, whatever the fuel slot holds.
        if( crystalFactoryData.fuel <= 0 && isItemValidForFuelSlot(fuelZoneContents.func_70301_a(0), this.field_145850_b ) ) {
            // One catalyst item is taken per refill, and it always yields the full
            // MAX_FUEL_STORAGE rather than adding to what remains.
            fuelZoneContents.func_70298_a(0, 1);
            crystalFactoryData.fuel = MAX_FUEL_STORAGE;
        }
        // Set the block state to 1 while running, 0 otherwise
        if(isRunning) {
            newBlockState = currentBlockState.func_206870_a(CrystalFactory.CRYSTAL_FACTORY_STATE, 1);
        }
        else {
            newBlockState = currentBlockState.func_206870_a(CrystalFactory.CRYSTAL_FACTORY_STATE, 0);
        }
        // Comparing first avoids calling func_180501_a and func_70296_d on every tick when the
        // state already matches. The flags combine BLOCK_UPDATE with SEND_TO_CLIENTS.
        if( !newBlockState.equals(currentBlockState)) {
            int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            this.field_145850_b.func_180501_a(this.field_174879_c, newBlockState, FLAGS);
            this.func_70296_d();
        }
    }

    // Inspects the item in the input slot.
    // Returns ItemStack.field_190927_a if there is no processable item in the input slot.
    private ItemStack getCurrentlyProcessingInputItem() {
        return processFirstSuitableInputItem(false);
    }

    // Determines the first suitable input item (if any) in the input slots which has room in the output
    //   If performProcess is false: do not make any changes to the inventory
    //   If performProcess is true: process the item and update the inventory (ie decrease the input stack and increase the output stack sizes)
    //   Returns (previous) input item before the processing work was done
    private ItemStack processFirstSuitableInputItem(boolean performProcess) {
        // Only slot 0 of each zone is examined. If nothing qualifies, it returns
        // ItemStack.field_190927_a even when the input slot is occupied. The tick relies on this
        // to tell processable stacks from the rest.
        Integer firstSuitableInputSlot = null;
        Integer firstSuitableOutputSlot = null;
        ItemStack result = ItemStack.field_190927_a;

        ItemStack itemStackToProcess = this.inputZoneContents.func_70301_a(0);
        if ( !itemStackToProcess.func_190926_b() ) {
            result = getProcessingResultForItem(this.field_145850_b, itemStackToProcess);
            if ( !result.func_190926_b() ) {
                // The output must have room for the full recipe result before slot 0 is marked
                // suitable. Otherwise the method returns empty and the tick resets progress.
                if( willItemStackFit(outputZoneContents,0, result) ) {
                    firstSuitableInputSlot = 0;
                    firstSuitableOutputSlot = 0;
                }
            }
        }

        // Nothing processable, or no room in the output
        if (firstSuitableInputSlot == null) return ItemStack.field_190927_a;

        // The copy is taken before any removal, so the returned stack shows the pre-processing
        // count. The tick stores it for its next comparison.
        ItemStack returnvalue = this.inputZoneContents.func_70301_a(firstSuitableInputSlot).func_77946_l();

        if(!performProcess) return returnvalue;

        // Repeats the recipe lookup on the copy. With a recipe needing 4 and 5 items in the slot,
        // 4 are removed and 1 stays.
        int processAmount = getProcessingItemAmount(this.field_145850_b, returnvalue);
        inputZoneContents.func_70298_a(firstSuitableInputSlot, processAmount);
        // The result passed here was computed before the input was reduced, so the output receives
        // what the recipe gave for the original stack.
        outputZoneContents.increaseStackSize(firstSuitableOutputSlot, result);
        this.func_70296_d();
        return returnvalue;
    }

    /**
     * An empty destination or an empty origin counts as fitting. Otherwise func_77969_a must
     * accept the pair, and the merged count must not exceed the zone's func_70297_j_ or the
     * destination's func_77976_d. For example, 60 + 8 = 68 fails against a limit of 64.
     */
    public boolean willItemStackFit(CrystalFactoryZone crystalFactoryZone, int slotIndex,
                                    ItemStack itemStackOrigin ) {
        ItemStack itemStackDestination = crystalFactoryZone.func_70301_a(slotIndex);
        if ( itemStackDestination.func_190926_b() || itemStackOrigin.func_190926_b()) return true;
        if(!itemStackOrigin.func_77969_a(itemStackDestination)) return false;
        int sizeAfterMerge = itemStackDestination.func_190916_E() + itemStackOrigin.func_190916_E();
        if ( sizeAfterMerge > crystalFactoryZone.func_70297_j_()
                || sizeAfterMerge > itemStackDestination.func_77976_d() ) return false;
        return true;
    }

    // Returns true if the given itemstack contains enough items in it to be processed
    public boolean isInputCountQualified(World world,
                                         ItemStack itemStack) {
        // When no recipe matches, the required amount is 0, so any stack passes, including an
        // empty one. In that case the tick's other checks decide.
        return itemStack.func_190916_E() >= getProcessingItemAmount(world, itemStack);
    }

    // Returns the number of input items which must be in the input when processing
    //  given itemstack.  If no valid processing exists, returns 0.
    // It is used for consuming item and determining process
    //  minimum items requirements
    public int getProcessingItemAmount(World world,
                                       ItemStack itemStack) {
        // The stack goes into a one-slot Inventory, is read back from slot 0, and is placed in a
        // one-element list for an ItemStackHandler inside a RecipeWrapper. That wrapper is the
        // inventory the CRYSTAL_FACTORY lookup receives.
        RecipeManager recipeManager = world.func_199532_z();
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<CrystalFactoryRecipe> matchingRecipe = recipeManager.func_215371_a(
                RecipeRegistry.Type.CRYSTAL_FACTORY,
                new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))),
                world);

        // A missing recipe gives 0 rather than an error, so callers must read 0 as having no
        // recipe.
        if(!matchingRecipe.isPresent()) return 0;

        // Number of items required is same as that recipe
        return matchingRecipe.get().getRequiredInputCount();
    }


    // Return result craft from given item stack
    // return ItemStack.field_190927_a if no legal crafting
    public static ItemStack getProcessingResultForItem(World world, ItemStack itemStack) {
        // Built exactly like the lookups in getProcessingItemAmount and isItemValidForInputSlot,
        // so all three agree on which stacks have a recipe. This method is static, so any World
        // can be given.
        RecipeManager recipeManager = world.func_199532_z();
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<CrystalFactoryRecipe> matchingRecipe = recipeManager.func_215371_a(
                RecipeRegistry.Type.CRYSTAL_FACTORY,
                new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))),
                world);

        if(!matchingRecipe.isPresent()) return ItemStack.field_190927_a;

        return matchingRecipe.get().func_77571_b().func_77946_l();
    }

    /**
     * Backs the input handler's isItemValid. Only the match is checked, so a stack below the
     * recipe's required count is still accepted for insertion.
     */
    public static boolean isItemValidForInputSlot(ItemStack itemStack, World world) {
        // Allow only the items recognised by a recipe of correct type as valid for input
        RecipeManager recipeManager = world.func_199532_z();
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<CrystalFactoryRecipe> matchingRecipe = recipeManager.func_215371_a(
                RecipeRegistry.Type.CRYSTAL_FACTORY,
                new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))),
                world);
        return matchingRecipe.isPresent();
    }

    public static boolean isItemValidForOutputSlot(ItemStack itemStack, World world) {
        // Output slot doesn't accept anything
        return false;
    }

    /**
     * Only the item type is compared, so any count passes. The fuel handler's isItemValid repeats
     * this test, and the tick uses this method to decide on refuelling.
     */
    public static boolean isItemValidForFuelSlot(ItemStack itemStack, World world) {
        return itemStack.func_77973_b().equals(ItemRegistry.crystallizationcatalyst.get());
    }

    /**
     * Writes the base data through super, then the shared data, then each zone under its own key.
     * func_145839_a reads the same keys back in the same order.
     */
    @Nonnull
    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound)
    {
        super.func_189515_b(parentNBTTagCompound); // The super call is required to save and load the tiles location
        crystalFactoryData.putIntoNBT( parentNBTTagCompound);

        parentNBTTagCompound.func_218657_a("inputSlot", this.inputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("outputSlot", this.outputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("fuelSlot", this.fuelZoneContents.serializeNBT());
        return parentNBTTagCompound;
    }

    /**
     * Loads the base data, the shared data and the three zones. It then requires every zone to
     * still have exactly one slot, so a tag with other slot counts throws instead of reaching the
     * tick.
     */
    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound)
    {
        super.func_145839_a(nbtTagCompound);
        crystalFactoryData.readFromNBT( nbtTagCompound );

        // These keys must match the ones written in func_189515_b exactly, or saved zones will not
        // be restored.
        CompoundNBT inventoryNBT = nbtTagCompound.func_74775_l("inputSlot");
        this.inputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("outputSlot");
        this.outputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("fuelSlot");
        this.fuelZoneContents.deserializeNBT(inventoryNBT);

        final int INPUT_INVENTORY_SIZE = 1;
        final int FUEL_INVENTORY_SIZE = 1;
        final int OUTPUT_INVENTORY_SIZE = 1;

        if (this.inputZoneContents.func_70302_i_() != INPUT_INVENTORY_SIZE
                || this.fuelZoneContents.func_70302_i_() != FUEL_INVENTORY_SIZE
                || this.outputZoneContents.func_70302_i_() != OUTPUT_INVENTORY_SIZE) {
            throw new IllegalArgumentException("Corrupted NBT: Number of inventory slots did not match expected.");
        }
    }

    // Packet sent to the client to synchronise the tile entity state
    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // Built from func_189517_E_, so the client receives the full saved state, zones included.
        // onDataPacket passes it back through handleUpdateTag.
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        // Passed through unchanged; onDataPacket never reads it.
        final int METADATA = 42; // arbitrary.
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        // Both sync paths end in func_145839_a, so the packet path and the update-tag path load
        // state the same way.
        handleUpdateTag(updateTagDescribingTileEntityState);
    }

    /* Creates a tag containing the TileEntity information, used by vanilla to transmit from server to client
     */
    @Override
    public CompoundNBT func_189517_E_() {
        // A fresh compound filled by the full save routine, so every field written for saving also
        // reaches the client.
        CompoundNBT nbtTagCompound = new CompoundNBT();
        func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }

    /* Populates this TileEntity with information from the tag, used by vanilla to transmit from server to client
     */
    @Override
    public void handleUpdateTag(CompoundNBT tag) {
        // Loading here also runs the slot-count check, so a malformed sync tag throws on the
        // receiving side too.
        this.func_145839_a(tag);
    }

    // When this tile entity is destroyed, drop all of its vanilla inventory onto the ground
    public void dropAllContents(World world, BlockPos blockPos) {
        // Drops the contents of the output and fuel zones as well as the input. The world and
        // position come from the caller, not from this object's own fields.
        InventoryHelper.func_180175_a(world, blockPos, this.inputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, this.outputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, this.fuelZoneContents);
    }

    @Override
    public ITextComponent func_145748_c_() {
        // StringTextComponent shows its text literally, so the title appears as the key itself and
        // is not translated.
        return new StringTextComponent("machine.crystal_factory");
    }

    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player) {
        // Each menu receives the live zones and data object rather than copies, so the container
        // and the tick see the same slots and numbers.
        return new CrystalFactoryContainer(windowId, inventory,
                inputZoneContents, outputZoneContents,
                fuelZoneContents, crystalFactoryData);
    }

    /*****                             IItemHandler Capabilities                         *****/

    private final LazyOptional<IItemHandler> itemHandlerInputCap = LazyOptional.of( () ->
        new ItemStackHandler() {
            // Extends ItemStackHandler but forwards every slot access to inputZoneContents, so
            // items never live in the handler's own stacks list.
            @Override
            public int getSlots() {
                return inputZoneContents.func_70302_i_();
            }

            @Nonnull
            @Override
            public ItemStack getStackInSlot(int slot) {
                // A slot outside the zone's range throws rather than returning an empty stack.
                if (slot >= 0 && slot < CrystalFactoryTileEntity.this.inputZoneContents.func_70302_i_()) {
                    return CrystalFactoryTileEntity.this.inputZoneContents.func_70301_a(slot);
                }
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            }

            // Return an ItemStack representing the remaining items not inserted in the inventory
            // return the original stack if ANY items couldn't be accommodated
            @Override
            @Nonnull
            public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                // Checks run in order: empty stack, validity, range, then room. An invalid item is
                // therefore returned whole before the slot index is even checked.
                if (stack.func_190926_b()) return ItemStack.field_190927_a;
                if (!isItemValid(slot, stack)) return stack;
                if (!(slot >= 0 && slot < CrystalFactoryTileEntity.this.inputZoneContents.func_70302_i_()))
                    throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");

                ItemStack existing = CrystalFactoryTileEntity.this.inputZoneContents.func_70301_a(slot);
                // limit starts at the zone's func_70297_j_ and drops by the existing count. For
                // example, limit 64 with 50 present leaves 14, so inserting 20 stores 14 and
                // returns a stack of 6.
                int limit = CrystalFactoryTileEntity.this.inputZoneContents.func_70297_j_();

                if (!existing.func_190926_b()) {
                    if (!ItemHandlerHelper.canItemStacksStack(stack, existing))
                        return stack;
                    limit -= existing.func_190916_E();
                }

                if (limit <= 0) return stack;

                boolean reachedLimit = stack.func_190916_E() > limit;

                if (!simulate) {
                    if (existing.func_190926_b()) {
                        // When everything fits, an empty slot receives the caller's stack object
                        // itself; otherwise it receives a copy sized to limit.
                        CrystalFactoryTileEntity.this.inputZoneContents.func_70299_a(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                    } else {
                        existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                        // Here the existing stack grows in place without func_70299_a, so
                        // func_70296_d is called directly. The empty-slot branch goes through
                        // func_70299_a instead.
                        func_70296_d();
                    }
                }
                return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E() - limit) : ItemStack.field_190927_a;
            }

            // Nothing can be extracted from the input zone
            @Override
            @Nonnull
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // Extraction always yields nothing, so automation can only fill this zone, and
                // only the tick empties it.
                return ItemStack.field_190927_a;
            }

            @Override
            public int getSlotLimit(int slot) {
                return CrystalFactoryTileEntity.this.inputZoneContents.func_70297_j_();
            }

            @Override
            public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                // Reads field_145850_b at call time and checks only for a recipe match, not the
                // count.
                return CrystalFactoryTileEntity.isItemValidForInputSlot(stack, CrystalFactoryTileEntity.this.field_145850_b);
            }
        }
    );

    private final LazyOptional<IItemHandler> itemHandlerOutputCap = LazyOptional.of( () ->
            new ItemStackHandler() {
                // Served to the DOWN side. Insertion is refused by returning the stack unchanged,
                // and only extraction changes this zone.
                @Override
                public int getSlots() {
                    return outputZoneContents.func_70302_i_();
                }

                @Nonnull
                @Override
                public ItemStack getStackInSlot(int slot) {
                    if (slot >= 0 && slot < CrystalFactoryTileEntity.this.outputZoneContents.func_70302_i_()) {
                        return CrystalFactoryTileEntity.this.outputZoneContents.func_70301_a(slot);
                    }
                    throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                }

                // It's a pure output zone, you cannot put anything here
                @Override
                @Nonnull
                public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                    return stack;
                }

                // Extracts some of the items from the given slot
                // If amount > available number of items, return all available items in slot.
                // Returns ItemStack.field_190927_a if nothing is available in that slot.
                @Override
                @Nonnull
                public ItemStack extractItem(int slot, int amount, boolean simulate) {
                    if (amount == 0) return ItemStack.field_190927_a;

                    if (!(slot >= 0 && slot < CrystalFactoryTileEntity.this.outputZoneContents.func_70302_i_()))
                        throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");

                    ItemStack existing = CrystalFactoryTileEntity.this.outputZoneContents.func_70301_a(slot);

                    if (existing.func_190926_b())
                        return ItemStack.field_190927_a;

                    // The amount is capped by func_77976_d of the stored stack. With 10 items,
                    // asking for 4 leaves 6 and returns 4, while asking for 64 takes all 10 and
                    // empties the slot.
                    int toExtract = Math.min(amount, existing.func_77976_d());

                    if (existing.func_190916_E() <= toExtract) {
                        if (!simulate) {
                            // A real extraction clears the slot and hands back the stored stack
                            // object itself. A simulation returns func_77946_l of it and leaves
                            // the slot untouched.
                            CrystalFactoryTileEntity.this.outputZoneContents.func_70299_a(slot, ItemStack.field_190927_a);
                            return existing;
                        } else {
                            return existing.func_77946_l();
                        }
                    } else {
                        if (!simulate) {
                            // The slot is replaced with a resized copy rather than shrunk in
                            // place. The caller gets a second copy sized to toExtract.
                            CrystalFactoryTileEntity.this.outputZoneContents.func_70299_a(slot, ItemHandlerHelper.copyStackWithSize(existing, existing.func_190916_E() - toExtract));
                        }

                        return ItemHandlerHelper.copyStackWithSize(existing, toExtract);
                    }
                }

                @Override
                public int getSlotLimit(int slot) {
                    return CrystalFactoryTileEntity.this.outputZoneContents.func_70297_j_();
                }
                // Always return false, nothing can be put into output
                @Override
                public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                    return  false;
                }
            }
    );

    private final LazyOptional<IItemHandler> itemHandlerFuelCap = LazyOptional.of( () ->
            new ItemStackHandler() {
                // Served to the UP side. It uses the same insertion logic as the input handler,
                // but against fuelZoneContents and with the catalyst test.
                @Override
                public int getSlots() {
                    return fuelZoneContents.func_70302_i_();
                }

                @Nonnull
                @Override
                public ItemStack getStackInSlot(int slot) {
                    if (slot >= 0 && slot < CrystalFactoryTileEntity.this.fuelZoneContents.func_70302_i_()) {
                        return CrystalFactoryTileEntity.this.fuelZoneContents.func_70301_a(slot);
                    }
                    throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                }

                // Return an ItemStack representing the remaining items not inserted in the inventory
                // return the original stack if ANY items couldn't be accommodated
                @Override
                @Nonnull
                public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                    if (stack.func_190926_b()) return ItemStack.field_190927_a;
                    // Only the catalyst item passes isItemValid, so any other item comes back
                    // whole.
                    if (!isItemValid(slot, stack)) return stack;
                    if (!(slot >= 0 && slot < CrystalFactoryTileEntity.this.fuelZoneContents.func_70302_i_()))
                        throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");

                    ItemStack existing = CrystalFactoryTileEntity.this.fuelZoneContents.func_70301_a(slot);
                    int limit = CrystalFactoryTileEntity.this.fuelZoneContents.func_70297_j_();

                    if (!existing.func_190926_b()) {
                        if (!ItemHandlerHelper.canItemStacksStack(stack, existing))
                            return stack;
                        limit -= existing.func_190916_E();
                    }

                    if (limit <= 0) return stack;

                    boolean reachedLimit = stack.func_190916_E() > limit;

                    if (!simulate) {
                        if (existing.func_190926_b()) {
                            CrystalFactoryTileEntity.this.fuelZoneContents.func_70299_a(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                        } else {
                            existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                            func_70296_d();
                        }
                    }
                    return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E() - limit) : ItemStack.field_190927_a;
                }

                // Nothing can be extracted from the fuel zone
                @Override
                @Nonnull
                public ItemStack extractItem(int slot, int amount, boolean simulate) {
                    // Catalyst leaves this zone only through the tick's refuel step, which takes
                    // one item when fuel is used up.
                    return ItemStack.field_190927_a;
                }

                @Override
                public int getSlotLimit(int slot) {
                    return fuelZoneContents.func_70297_j_();
                }

                @Override
                public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                    // The same item-type test as isItemValidForFuelSlot, written out again here.
                    return stack.func_77973_b().equals(ItemRegistry.crystallizationcatalyst.get());
                }
            }
    );

    /**
     * A receive-only storage over crystalFactoryData.energy. Receiving fills up to
     * MAX_ENERGY_STORAGE, and extraction always returns 0.
     */
    private final LazyOptional<IEnergyStorage> infuseForgeEnergyCap = LazyOptional.of(() -> new IEnergyStorage() {

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int energy = getEnergyStored();
            // Accepts only the free space. For example, with 100000 of 108000 stored and 20000
            // offered, 8000 is accepted and returned.
            int diff = Math.min(getMaxEnergyStored() - energy, maxReceive);
            if (!simulate) {
                crystalFactoryData.energy += diff;
                if (diff != 0){
                    // Only a real, non-zero transfer calls func_70296_d; simulations and full
                    // buffers do not.
                    func_70296_d();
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
            // Clamped into the range 0 to MAX_ENERGY_STORAGE. receiveEnergy measures free space
            // from this clamped figure, not from the raw field.
            return Math.max(0, Math.min(getMaxEnergyStored(), crystalFactoryData.energy));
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
        // Energy is offered on every side. Item handlers depend on side: UP gives fuel, DOWN gives
        // output, and any other side, null included, gives input. Every other capability gets an
        // empty LazyOptional without consulting super.
        if (cap == CapabilityEnergy.ENERGY) {
            return infuseForgeEnergyCap.cast();
        }
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            if (side == Direction.UP) {
                return itemHandlerFuelCap.cast();
            }
            if (side == Direction.DOWN) {
                return itemHandlerOutputCap.cast();
            }
            return itemHandlerInputCap.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public void func_145843_s() {
        // Invalidates all four LazyOptionals after the super call, so any holder of one of these
        // handlers is told it no longer applies.
        super.func_145843_s();
        itemHandlerInputCap.invalidate();
        itemHandlerOutputCap.invalidate();
        itemHandlerFuelCap.invalidate();
        infuseForgeEnergyCap.invalidate();
    }
}
