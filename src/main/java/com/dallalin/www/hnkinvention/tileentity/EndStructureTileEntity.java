package com.dallalin.www.hnkinvention.tileentity;

import com.dallalin.www.hnkinvention.block.machine.EndStructure;
import com.dallalin.www.hnkinvention.container.EndStructureContainer;
import com.dallalin.www.hnkinvention.network.IntArray.EndStructureIntArray;
import com.dallalin.www.hnkinvention.recipe.EndStructureRecipe;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.EndStructureZone;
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

public class EndStructureTileEntity extends TileEntity implements ITickableTileEntity, INamedContainerProvider {
    // logics
    private EndStructureIntArray endStructureData = new EndStructureIntArray();
    /**
     * Slot counts here (4, 18 and 1) must match the loops in the tick method, the output scan
     * bound of 18, and the size check in func_145839_a.
     */
    private EndStructureZone inputZoneContents;   // Input slot  4 blocks
    private EndStructureZone outputZoneContents;  // Output slot 18 blocks
    private EndStructureZone fuelZoneContents;    // Fuel slot   1 blocks

    // remembers what was being processed in each input slot the previous tick
    private ItemStack currentlyProcessingItemLastTick1 = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick2 = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick3 = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick4 = ItemStack.field_190927_a;

    // fixed parameters: default start
    public final int MAX_ENERGY_STORAGE = 52800;
    public final int MAX_FUEL_STORAGE = 2400;
    public final int ENERGY_CONSUME_PER_SECOND = 500;
    public final int FUEL_CONSUME_PER_UNIT_SECOND = 1;
    public final int PROCESS_TIME_IN_TICK = 600; // half a minute
    // fixed parameters: default end

    public EndStructureTileEntity() {
        super(TileEntityTypeRegistry.endstructuretileentity.get());
        // constructor start
        inputZoneContents = EndStructureZone.createForTileEntity(4,
                this::canPlayerAccessInventory, this::func_70296_d);
        outputZoneContents = EndStructureZone.createForTileEntity(18,
                this::canPlayerAccessInventory, this::func_70296_d);
        fuelZoneContents = EndStructureZone.createForTileEntity(1,
                this::canPlayerAccessInventory, this::func_70296_d);
        // constructor end
    }

    public boolean canPlayerAccessInventory(PlayerEntity player) {
        // Access is refused if the tile at this position is no longer this object, for example
        // after the block has been replaced.
        if (this.field_145850_b.func_175625_s(this.field_174879_c) != this) return false;
        final double X_CENTRE_OFFSET = 0.5;
        final double Y_CENTRE_OFFSET = 0.5;
        final double Z_CENTRE_OFFSET = 0.5;
        // Squared distance is compared with 8 squared, measured to the block's centre, which
        // avoids a square root.
        final double MAXIMUM_DISTANCE_SQ = 8.0 * 8.0;
        return player.func_70092_e(field_174879_c.func_177958_n() + X_CENTRE_OFFSET, field_174879_c.func_177956_o() + Y_CENTRE_OFFSET, field_174879_c.func_177952_p() + Z_CENTRE_OFFSET) < MAXIMUM_DISTANCE_SQ;
    }

    @Override
    public void func_73660_a() {
        // This code runs every tick for every EndStructureTileEntity
        BlockState currentBlockState = this.field_145850_b.func_180495_p(this.field_174879_c);
        BlockState newBlockState = currentBlockState;
        boolean isRunning = false;

        // Processing, fuel use and block-state changes happen only on the server side. Clients
        // receive the results through the update tag and the block state.
        if (this.field_145850_b.field_72995_K) {
            return;
        }

        // get what is being processed in the input slot, the maximum stack for transfer, and whether it will fit
        ItemStack currentlyProcessingItem1 = getCurrentlyProcessingInputItem(inputZoneContents, 0);
        ItemStack currentlyProcessingItem2 = getCurrentlyProcessingInputItem(inputZoneContents, 1);
        ItemStack currentlyProcessingItem3 = getCurrentlyProcessingInputItem(inputZoneContents, 2);
        ItemStack currentlyProcessingItem4 = getCurrentlyProcessingInputItem(inputZoneContents, 3);

        // if the thing being processed has changed, or if the item has been removed, reset the time elapsed
        if (!ItemStack.func_179545_c(currentlyProcessingItem1, currentlyProcessingItemLastTick1)) {
            endStructureData.processTimeElapsed_1 = 0;
        }
        if (!ItemStack.func_179545_c(currentlyProcessingItem2, currentlyProcessingItemLastTick2)) {
            endStructureData.processTimeElapsed_2 = 0;
        }
        if (!ItemStack.func_179545_c(currentlyProcessingItem3, currentlyProcessingItemLastTick3)) {
            endStructureData.processTimeElapsed_3 = 0;
        }
        if (!ItemStack.func_179545_c(currentlyProcessingItem4, currentlyProcessingItemLastTick4)) {
            endStructureData.processTimeElapsed_4 = 0;
        }

        // update for next tick
        currentlyProcessingItemLastTick1 = currentlyProcessingItem1.func_77946_l();
        currentlyProcessingItemLastTick2 = currentlyProcessingItem2.func_77946_l();
        currentlyProcessingItemLastTick3 = currentlyProcessingItem3.func_77946_l();
        currentlyProcessingItemLastTick4 = currentlyProcessingItem4.func_77946_l();

        // Process the item in each input slot while there is energy and fuel left.
        if (!currentlyProcessingItem1.func_190926_b() && (endStructureData.energy > 0) && (endStructureData.fuel > 0)) {
            ++endStructureData.processTimeElapsed_1;
            isRunning = true;

            // 1 fuel per sec, 500 energy per sec
            if (0 == endStructureData.processTimeElapsed_1 % 20) {
                endStructureData.energy -= ENERGY_CONSUME_PER_SECOND;
                endStructureData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            }

            // One finished item takes 600 ticks and costs 30 charges: 15000 energy and 30 fuel. A
            // full fuel load of 2400 therefore covers 80 items in one slot.
            if (endStructureData.processTimeElapsed_1 >= PROCESS_TIME_IN_TICK) {
                // The input stack is not shrunk here. processSuitableInputItem only adds the
                // result to an output slot, so the same input is processed again on the next
                // cycle.
                processSuitableInputItem(inputZoneContents, 0, true);
                endStructureData.processTimeElapsed_1 = 0;
            }
        } else {
            endStructureData.processTimeElapsed_1 = 0;
        }

        if (!currentlyProcessingItem2.func_190926_b() && (endStructureData.energy > 0) && (endStructureData.fuel > 0)) {
            ++endStructureData.processTimeElapsed_2;
            isRunning = true;

            // 1 fuel per sec, 500 energy per sec
            if (0 == endStructureData.processTimeElapsed_2 % 20) {
                endStructureData.energy -= ENERGY_CONSUME_PER_SECOND;
                endStructureData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            }

            if (endStructureData.processTimeElapsed_2 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 1, true);
                endStructureData.processTimeElapsed_2 = 0;
            }
        } else {
            endStructureData.processTimeElapsed_2 = 0;
        }

        if (!currentlyProcessingItem3.func_190926_b() && (endStructureData.energy > 0) && (endStructureData.fuel > 0)) {
            ++endStructureData.processTimeElapsed_3;
            isRunning = true;

            // 1 fuel per sec, 500 energy per sec
            if (0 == endStructureData.processTimeElapsed_3 % 20) {
                endStructureData.energy -= ENERGY_CONSUME_PER_SECOND;
                endStructureData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            }

            if (endStructureData.processTimeElapsed_3 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 2, true);
                endStructureData.processTimeElapsed_3 = 0;
            }
        } else {
            endStructureData.processTimeElapsed_3 = 0;
        }

        if (!currentlyProcessingItem4.func_190926_b() && (endStructureData.energy > 0) && (endStructureData.fuel > 0)) {
            ++endStructureData.processTimeElapsed_4;
            isRunning = true;

            // 1 fuel per sec, 500 energy per sec
            if (0 == endStructureData.processTimeElapsed_4 % 20) {
                endStructureData.energy -= ENERGY_CONSUME_PER_SECOND;
                endStructureData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            }

            if (endStructureData.processTimeElapsed_4 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(inputZoneContents, 3, true);
                endStructureData.processTimeElapsed_4 = 0;
            }
        } else {
            endStructureData.processTimeElapsed_4 = 0;
        }


        // Add fuel if needed
        if ((endStructureData.fuel <= 0) && isItemValidForFuelSlot(fuelZoneContents.func_70301_a(0), field_145850_b)) {
            // always consume one
            fuelZoneContents.func_70298_a(0, 1);
            // always get the same fuel results
            endStructureData.fuel = MAX_FUEL_STORAGE;
        }


        // The state property is set to 1 while any slot advanced this tick, and to 0 otherwise.
        if ((isRunning)) {
            newBlockState = currentBlockState.func_206870_a(EndStructure.END_STRUCTURE_STATE, 1);
        } else {
            newBlockState = currentBlockState.func_206870_a(EndStructure.END_STRUCTURE_STATE, 0);
        }


        // If the running state has changed, update the block and sync it to the clients.
        if (!newBlockState.equals(currentBlockState)) {
            int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            this.field_145850_b.func_180501_a(this.field_174879_c, newBlockState, FLAGS);

            func_70296_d();
        }
    }

    // returns a copy of the item in the given input slot if it can be processed, without processing it
    @SuppressWarnings("unused")
    private ItemStack getCurrentlyProcessingInputItem(EndStructureZone inputZoneContents, int slot) {
        // Called with performing false, so nothing is moved; only the input copy or an empty stack
        // is returned.
        return processSuitableInputItem(inputZoneContents, slot, false);
    }

    /**
     * checks whether the input item in the given slot can be processed and, if so, adds its processing result
     * to the first output slot it fits into
     *
     * @param inputZoneContents
     * @param performing if false, doesn't process it - just a copy of the item is to be returned
     * @return the input item
     */
    private ItemStack processSuitableInputItem(EndStructureZone inputZoneContents, int slot, boolean performing) {
        // find the first suitable input item
        Integer firstSuitableInputSlot = null;
        Integer firstSuitableOutputSlot = null;
        ItemStack result = ItemStack.field_190927_a;

        // test if the item is suitable
        ItemStack itemStackToProcess = inputZoneContents.func_70301_a(slot);
        if (!itemStackToProcess.func_190926_b()) {
            result = getProcessingResultForItem(field_145850_b, itemStackToProcess);
            if (!result.func_190926_b()) {
                // find a suitable output slot
                for (int outputIndex = 0; outputIndex < 18; ++outputIndex) {
                    if (willItemStackFit(outputZoneContents, outputIndex, result)) {
                        firstSuitableInputSlot = slot;
                        firstSuitableOutputSlot = outputIndex;
                        break;
                    }
                }
            }
        }
        // Null means the input is empty, has no recipe, or has no output slot that fits the
        // result. In each of these cases an empty stack is returned, which the tick loop treats as
        // idle.
        if (null == firstSuitableInputSlot) return ItemStack.field_190927_a;

        // The returned value is a copy of the input stack, not the recipe result. Callers compare
        // it tick to tick, so it must stay stable while the input is unchanged.
        ItemStack returnvalue = inputZoneContents.func_70301_a(firstSuitableInputSlot).func_77946_l();
        if (!performing) return returnvalue;

        outputZoneContents.increaseStackSize(firstSuitableOutputSlot, result);

        func_70296_d();

        return returnvalue;
    }


    /**
     * Returns true if itemStackOrigin can be fully added to the stack in the given slot
     *
     * @param endStructureZone
     * @param slotIndex the slot of the item that the new item will be merged into
     * @param itemStackOrigin the new ItemStack to be merged
     * @return true if the new item can be added to the slot
     */
    public boolean willItemStackFit(EndStructureZone endStructureZone, int slotIndex, ItemStack itemStackOrigin) {
        final ItemStack itemStackDestination = endStructureZone.func_70301_a(slotIndex);

        // an empty stack on either side always fits
        if (itemStackDestination.func_190926_b() || itemStackOrigin.func_190926_b()) {
            return true;
        }

        if (!itemStackOrigin.func_77969_a(itemStackDestination)) return false;
        int sizeAfterMerge = itemStackDestination.func_190916_E() + itemStackOrigin.func_190916_E();
        // The merged count must respect both the zone's func_70297_j_ limit and the item's own
        // func_77976_d limit. For example, 60 + 8 fails when either limit is 64.
        if (sizeAfterMerge <= endStructureZone.func_70297_j_() && sizeAfterMerge <= itemStackDestination.func_77976_d()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the result when itemStack is processed
     *
     * @param world
     * @param itemStack
     * @return
     */
    public static ItemStack getProcessingResultForItem(World world, ItemStack itemStack) {
        final RecipeManager recipeManager = world.func_199532_z();
        // The item is wrapped in a one-slot handler so the END_STRUCTURE recipe type can be
        // matched against a single stack.
        Inventory singleItemInventory = new Inventory(itemStack);
        Optional<EndStructureRecipe> matchingRecipe = recipeManager.func_215371_a(RecipeRegistry.Type.END_STRUCTURE, new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))), world);
        if (!matchingRecipe.isPresent()) return ItemStack.field_190927_a;
        // A copy is returned so that later merges into an output slot cannot alter the stack held
        // by the recipe.
        return matchingRecipe.get().func_77571_b().func_77946_l();
    }


    /**
     * Is there an End Structure recipe for the given ItemStack?
     *
     * @param itemStack
     * @param world
     * @return true if item can be processed
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isItemValidForInputSlot(ItemStack itemStack, World world) {
        final RecipeManager recipeManager = world.func_199532_z();
        Inventory singleItemInventory = new Inventory(itemStack);
        // The same single-slot recipe lookup as getProcessingResultForItem, reduced to a yes or
        // no.
        Optional<EndStructureRecipe> matchingRecipe = recipeManager.func_215371_a(RecipeRegistry.Type.END_STRUCTURE, new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))), world);
        return matchingRecipe.isPresent();
    }


    /**
     * Can the given ItemStack be put into the output slot?
     *
     * @param itemStack
     * @param world
     * @return always false
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isItemValidForOutputSlot(ItemStack itemStack, World world) {
        // player cannot insert item into the output slot: always returns false
        return false;
    }


    /**
     * Is the given ItemStack suitable to use as fuel?
     *
     * @param itemStack
     * @param world
     * @return true if item can be used as fuel
     */
    @SuppressWarnings("unused")
    public static boolean isItemValidForFuelSlot(ItemStack itemStack, World world) {
        // Only the endcrystal item counts as fuel. Count and NBT are not checked.
        return itemStack.func_77973_b().equals(ItemRegistry.endcrystal.get());
    }


    // save the machine data and the contents of all zones to NBT
    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound)
    {
        super.func_189515_b(parentNBTTagCompound); // The super call is required to save and load the tiles location
        endStructureData.putIntoNBT(parentNBTTagCompound);
        // These keys must match the ones read in func_145839_a.
        parentNBTTagCompound.func_218657_a("inputSlot", this.inputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("outputSlot", this.outputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("fuelSlot", this.fuelZoneContents.serializeNBT());
        return parentNBTTagCompound;
    }

    // When this tile entity is loaded from disk, read the NBT and recreate the inventory
    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound) {
        super.func_145839_a(nbtTagCompound);   // The super call is required to save and load the tiles location
        endStructureData.readFromNBT(nbtTagCompound);
        CompoundNBT inventoryNBT = nbtTagCompound.func_74775_l("inputSlot");
        inputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("outputSlot");
        outputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("fuelSlot");
        fuelZoneContents.deserializeNBT(inventoryNBT);


        // The zones are created with 4, 18 and 1 slots. A tag that deserializes to another size is
        // rejected with an exception rather than used as loaded.
        if (inputZoneContents.func_70302_i_() != 4
                || outputZoneContents.func_70302_i_() != 18
                || fuelZoneContents.func_70302_i_() != 1)
            throw new IllegalArgumentException("Corrupted NBT: Number of inventory slots did not match expected.");
    }



    // Return the data for the update packet - used by server to sync machine state to client
// (this is wrapped into a SUpdateTileEntityPacket by the MC code)
    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The update tag is the full saved state, covering machine data and all three zones. Every
        // sync therefore sends the whole inventory.
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        // The value is arbitrary because onDataPacket reads only the tag.
        final int METADATA = 42; // arbitrary.
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    // Return the data for the update packet which is sent with the initial chunk data the first time that a chunk is sent to
    // the client.  Use the same thing as the update packet.
    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT nbtTagCompound = new CompoundNBT();
        func_189515_b(nbtTagCompound);  // gives us all the machine state info which must be synced to client
        return nbtTagCompound;
    }

    // This is where you receive packets sent by func_189518_D_().
    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        final CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        this.handleUpdateTag(updateTagDescribingTileEntityState);
    }
    @Override
    public void handleUpdateTag(CompoundNBT tag) {
        // Client updates reuse the disk-load path, so the slot-count check in func_145839_a also
        // applies to data received from the server.
        this.func_145839_a(tag);
    }


    // drops the contents of all zones at the given position
    public void dropAllContents(World world, BlockPos blockPos)
    {
        // All three zones are dropped, including fuel that cannot be taken out by other means.
        InventoryHelper.func_180175_a(world, blockPos, inputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, outputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, fuelZoneContents);
    }


    // set up a Container (net.minecraft.inventory.container)
    // interface requires:
    // getDisplayName() - Get the name of this object. For players this returns their username

    @Override
    public ITextComponent func_145748_c_() {
        // A plain string is used here, not a translated key.
        return new StringTextComponent("machine.end_structure");
    }

    // createMenu - Create the container to be used (on the server side) to interact with this object.
    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player) {
        // The container receives the live zones and data array, not copies, so slot moves act
        // directly on this machine.
        return new EndStructureContainer(windowId, inventory,
                inputZoneContents, outputZoneContents, fuelZoneContents,
                endStructureData);
    }


    /////////////////////////////////////////////////////////////////////////////////
// boilerplate code so that hoppers etc can access our IItemHandlers
    private final LazyOptional<IItemHandler> itemHandlerFuelCap =
            LazyOptional.of(() -> new ItemStackHandler() {
                @Override
                public int getSlots() {
                    return EndStructureTileEntity.this.fuelZoneContents.func_70302_i_(); // our fuel zone has 1 slot
                }


                @Override
                @Nonnull
                public ItemStack getStackInSlot(int slot) {
                    if (slot >= 0  && slot < EndStructureTileEntity.this.fuelZoneContents.func_70302_i_()) {
                        return EndStructureTileEntity.this.fuelZoneContents.func_70301_a(slot);
                    }
                    throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                }

                @Nonnull
                @Override
                public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                    if (stack.func_190926_b()) {
                        return ItemStack.field_190927_a;
                    }

                    // Only the item checked in isItemValid may enter, matching
                    // isItemValidForFuelSlot.
                    if (!isItemValid(slot, stack)) {
                        return stack;
                    }

                    if (slot >= 0 && slot < EndStructureTileEntity.this.fuelZoneContents.func_70302_i_()) {
                        ItemStack existing = EndStructureTileEntity.this.fuelZoneContents.func_70301_a(slot);
                        int limit = EndStructureTileEntity.this.fuelZoneContents.func_70297_j_();

                        if (!existing.func_190926_b()) {
                            if (!ItemHandlerHelper.canItemStacksStack(stack, existing)) {
                                return stack;
                            }

                            limit -= existing.func_190916_E();
                        }

                        if (limit <= 0) {
                            return stack;
                        }

                        // When the incoming count exceeds the remaining room, only "limit" items
                        // are stored and the rest is handed back. For example, with limit 64,
                        // existing 60 and 10 incoming, 4 are stored and 6 are returned.
                        boolean reachedLimit = stack.func_190916_E() > limit;

                        if (!simulate) {
                            if (existing.func_190926_b()) {
                                // An empty slot receives either a sized copy or the caller's own
                                // stack object.
                                EndStructureTileEntity.this.fuelZoneContents.func_70299_a(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                            }
                            else {
                                existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                                func_70296_d();
                            }
                        }

                        return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E() - limit) : ItemStack.field_190927_a;
                    }
                    throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
                }

                @Nonnull
                @Override
                // not allowed to extract fuel from the machine
                public ItemStack extractItem(int slot, int amount, boolean simulate) {
                    // This handler never gives up fuel, so hoppers cannot pull it out.
                    return ItemStack.field_190927_a;
                }

                @Override
                public int getSlotLimit(int slot) {
                    return EndStructureTileEntity.this.fuelZoneContents.func_70297_j_();
                }

                @Override
                public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                    return stack.func_77973_b().equals(ItemRegistry.endcrystal.get());
                }
            });

    private final LazyOptional<IItemHandler> itemHandlerOutputCap =
            LazyOptional.of(() -> new ItemStackHandler() {
                @Override
                public int getSlots() {
                    return EndStructureTileEntity.this.outputZoneContents.func_70302_i_(); // our output zone has 18 slots
                }

                @Override
                @Nonnull
                public ItemStack getStackInSlot(int slot) {
                    if (slot >= 0  && slot < EndStructureTileEntity.this.outputZoneContents.func_70302_i_()) {
                        return EndStructureTileEntity.this.outputZoneContents.func_70301_a(slot);
                    }
                    throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");

                }

                @Override
                public int getSlotLimit(int slot) {
                    return EndStructureTileEntity.this.outputZoneContents.func_70297_j_();
                }


                @Override
                public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                    return false;
                }

                @Nonnull
                @Override
                // not allowed to insert into output zone
                public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                    // Output accepts nothing from outside. The machine fills it only through
                    // increaseStackSize.
                    return stack;
                }

                @Nonnull
                @Override
                public ItemStack extractItem(int slot, int amount, boolean simulate) {
                    if (amount == 0) {
                        return ItemStack.field_190927_a;
                    }

                    if (slot >= 0 && slot < EndStructureTileEntity.this.outputZoneContents.func_70302_i_()) {
                        ItemStack existing = EndStructureTileEntity.this.outputZoneContents.func_70301_a(slot);
                        if (existing.func_190926_b()) {
                            return ItemStack.field_190927_a;
                        }

                        // A single extraction is capped by the item's own maximum stack size, even
                        // when more is requested.
                        int toExtract = Math.min(amount, existing.func_77976_d());

                        // When the whole stack is taken for real, the stored object itself is
                        // returned after the slot is emptied. A simulated extraction returns a
                        // copy so the slot is unchanged.
                        if (existing.func_190916_E() <= toExtract) {
                            if (!simulate) {
                                EndStructureTileEntity.this.outputZoneContents.func_70299_a(slot, ItemStack.field_190927_a);
                                return existing;
                            }
                            else {
                                return existing.func_77946_l();
                            }
                        }
                        else {
                            if (!simulate) {
                                EndStructureTileEntity.this.outputZoneContents.func_70299_a(slot, ItemHandlerHelper.copyStackWithSize(existing, existing.func_190916_E() - toExtract));
                            }

                            return ItemHandlerHelper.copyStackWithSize(existing, toExtract);
                        }
                    }
                    throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");

                }
            });

    private final LazyOptional<IEnergyStorage> infuseForgeEnergyCap =
            LazyOptional.of(() -> new IEnergyStorage() {
                @Override
                public int receiveEnergy(int maxReceive, boolean simulate) {
                    int energy = getEnergyStored();
                    // Energy accepted is the lesser of the free room and the offer. For example,
                    // stored 52000 with an offer of 2000 accepts 800.
                    int diff = Math.min(getMaxEnergyStored() - energy, maxReceive);
                    if (!simulate) {
                        EndStructureTileEntity.this.endStructureData.energy += diff;
                        // The tile is marked as changed only when energy was actually added.
                        if (diff != 0) EndStructureTileEntity.this.func_70296_d();
                    }
                    return diff;
                }

                @Override
                public int extractEnergy(int maxExtract, boolean simulate) {
                    // Energy can only be pushed in, never pulled out, matching canExtract.
                    return 0;
                }

                @Override
                public int getEnergyStored() {
                    // Reported energy is clamped to between 0 and the maximum, because the
                    // per-slot charges can drive the raw value below zero.
                    return Math.max(0, Math.min(getMaxEnergyStored(), EndStructureTileEntity.this.endStructureData.energy));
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
        // Energy is offered on every side. Item access is split by side: the top side reaches the
        // fuel slot and every other side reaches the output zone, so the input zone is never
        // exposed through this capability.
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

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        itemHandlerFuelCap.invalidate();
        itemHandlerOutputCap.invalidate();
        infuseForgeEnergyCap.invalidate();
    }
}
