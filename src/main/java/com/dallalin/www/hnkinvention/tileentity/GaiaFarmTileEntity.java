package com.dallalin.www.hnkinvention.tileentity;

import com.dallalin.www.hnkinvention.block.machine.GaiaFarm;
import com.dallalin.www.hnkinvention.container.GaiaFarmContainer;
import com.dallalin.www.hnkinvention.network.IntArray.GaiaFarmIntArray;
import com.dallalin.www.hnkinvention.recipe.GaiaFarmRecipe;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.GaiaFarmZone;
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

public class GaiaFarmTileEntity extends TileEntity implements ITickableTileEntity, INamedContainerProvider
{
    // energy, fuel and process timers shared with the container
    private GaiaFarmIntArray gaiaFarmData = new GaiaFarmIntArray();

    // 4 slots for input items
    private GaiaFarmZone inputZoneContents;


    // 18 slots for output items
    private GaiaFarmZone outputZoneContents;

    // 1 slot for fuel items
    private GaiaFarmZone fuelZoneContents;

    private ItemStack currentlyProcessingItemLastTick1 = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick2 = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick3 = ItemStack.field_190927_a;
    private ItemStack currentlyProcessingItemLastTick4 = ItemStack.field_190927_a;
    public final int MAX_ENERGY_STORAGE=12800;
	public final int MAX_FUEL_STORAGE= 1800;
	public final int ENERGY_CONSUME_PER_SECOND = 35;
	public final int FUEL_CONSUME_PER_UNIT_SECOND = 1;
	public final int PROCESS_TIME_IN_TICK = 300;

    public GaiaFarmTileEntity() {
        super(TileEntityTypeRegistry.gaiafarmtileentity.get());
        
        inputZoneContents = GaiaFarmZone.createForTileEntity(4, this::canPlayerAccessInventory, this::func_70296_d);
        outputZoneContents = GaiaFarmZone.createForTileEntity(18, this::canPlayerAccessInventory, this::func_70296_d);
        fuelZoneContents =  GaiaFarmZone.createForTileEntity(1, this::canPlayerAccessInventory, this::func_70296_d);
    }

    public boolean canPlayerAccessInventory(PlayerEntity player) {
        // Access is refused if another tile entity has taken this position, for example after the
        // block was broken and replaced.
        if (this.field_145850_b.func_175625_s(this.field_174879_c) != this)
            return false;
        final double X_CENTRE_OFFSET = 0.5;
        final double Y_CENTRE_OFFSET = 0.5;
        final double Z_CENTRE_OFFSET = 0.5;
        // The player must stay within 8 blocks of the block centre. The distance is compared
        // squared, against 64, to avoid a square root.
        final double MAXIMUM_DISTANCE_SQ = 8.0 * 8.0;
        return player.func_70092_e(this.field_174879_c.func_177958_n() + X_CENTRE_OFFSET, this.field_174879_c.func_177956_o() + Y_CENTRE_OFFSET, this.field_174879_c.func_177952_p() + Z_CENTRE_OFFSET) < MAXIMUM_DISTANCE_SQ;
    }

    // Runs on the server only: each of the four input slots is processed independently while there is energy and fuel.
    // Energy and fuel are consumed every second per active slot; when the process time is reached, the result is added to the output.
    // When the fuel runs out, one fuel item is taken from the fuel slot to refill it.
    // The block state is updated to show whether the machine is running.
    @Override
    public void func_73660_a() {
        // The block state is read before the client check, but it is only used on the server; the
        // client returns on the next line with nothing changed.
        BlockState currentBlockState = this.field_145850_b.func_180495_p(this.field_174879_c);
        BlockState newBlockState = currentBlockState;
        boolean isRunning = false;
        if (field_145850_b.field_72995_K) return;  // client side - the server manages all interaction with the inventory.

        ItemStack currentlyProcessingItem1 = getCurrentlyProcessingInputItem(this.inputZoneContents, 0);
        ItemStack currentlyProcessingItem2 = getCurrentlyProcessingInputItem(this.inputZoneContents, 1);
        ItemStack currentlyProcessingItem3 = getCurrentlyProcessingInputItem(this.inputZoneContents, 2);
        ItemStack currentlyProcessingItem4 = getCurrentlyProcessingInputItem(this.inputZoneContents, 3);
        // if the input item is different to the one last tick, reset process time to zero.

        if (!ItemStack.func_179545_c(currentlyProcessingItem1, currentlyProcessingItemLastTick1)) {
            gaiaFarmData.processTimeElapsed_1 = 0;
        }
        if (!ItemStack.func_179545_c(currentlyProcessingItem2, currentlyProcessingItemLastTick2)) {
            gaiaFarmData.processTimeElapsed_2 = 0;
        }
        if (!ItemStack.func_179545_c(currentlyProcessingItem3, currentlyProcessingItemLastTick3)) {
            gaiaFarmData.processTimeElapsed_3 = 0;
        }
        if (!ItemStack.func_179545_c(currentlyProcessingItem4, currentlyProcessingItemLastTick4)) {
            gaiaFarmData.processTimeElapsed_4 = 0;
        }


        // A copy is taken because the stack in the slot can be changed between ticks, and the
        // comparison needs last tick's value.
        this.currentlyProcessingItemLastTick1 = currentlyProcessingItem1.func_77946_l();  // take a copy so that we can compare with next tick
        this.currentlyProcessingItemLastTick2 = currentlyProcessingItem2.func_77946_l();
        this.currentlyProcessingItemLastTick3 = currentlyProcessingItem3.func_77946_l();
        this.currentlyProcessingItemLastTick4 = currentlyProcessingItem4.func_77946_l();
        // If there is a process with an input item, and energy in energy storage and fuel in fuel stack
        // increment the process timer
        if (!currentlyProcessingItem1.func_190926_b()&&(gaiaFarmData.energy>0)&&(gaiaFarmData.fuel>0)) {
            ++gaiaFarmData.processTimeElapsed_1;
            isRunning = true;
            // The timer is incremented before this check, so the first charge falls on tick 20 and
            // the last on tick 300. One full process of 300 ticks is 15 seconds and costs 15 × 35
            // = 525 energy and 15 fuel per slot. With all four slots busy, the pool loses 140
            // energy and 4 fuel each second.
            if (gaiaFarmData.processTimeElapsed_1 % 20 == 0) {//consume energy and fuel every second
				gaiaFarmData.energy -= ENERGY_CONSUME_PER_SECOND;
				gaiaFarmData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            } 
        // If the process has reached process time, add the result to the output
            if (gaiaFarmData.processTimeElapsed_1 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(this.inputZoneContents, 0, true);
                gaiaFarmData.processTimeElapsed_1 = 0;
            } 
        } else {
            gaiaFarmData.processTimeElapsed_1 = 0;
        }
        if (!currentlyProcessingItem2.func_190926_b()&&(gaiaFarmData.energy>0)&&(gaiaFarmData.fuel>0)) {
            ++gaiaFarmData.processTimeElapsed_2;
            isRunning = true;
            if (gaiaFarmData.processTimeElapsed_2 % 20 == 0) {//consume energy and fuel every second
				gaiaFarmData.energy -= ENERGY_CONSUME_PER_SECOND;
				gaiaFarmData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            } 
            if (gaiaFarmData.processTimeElapsed_2 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(this.inputZoneContents, 1, true);
                gaiaFarmData.processTimeElapsed_2 = 0;
            } 
        } else {
            gaiaFarmData.processTimeElapsed_2 = 0;
        }
        if (!currentlyProcessingItem3.func_190926_b()&&(gaiaFarmData.energy>0)&&(gaiaFarmData.fuel>0)) {
            ++gaiaFarmData.processTimeElapsed_3;
            isRunning = true;
            if (gaiaFarmData.processTimeElapsed_3 % 20 == 0) {//consume energy and fuel every second
				gaiaFarmData.energy -= ENERGY_CONSUME_PER_SECOND;
				gaiaFarmData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            } 
            if (gaiaFarmData.processTimeElapsed_3 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(this.inputZoneContents, 2, true);
                gaiaFarmData.processTimeElapsed_3 = 0;
            } 
        } else {
            gaiaFarmData.processTimeElapsed_3 = 0;
        }
        if (!currentlyProcessingItem4.func_190926_b()&&(gaiaFarmData.energy>0)&&(gaiaFarmData.fuel>0)) {
            ++gaiaFarmData.processTimeElapsed_4;
            isRunning = true;
            if (gaiaFarmData.processTimeElapsed_4 % 20 == 0) {//consume energy and fuel every second
				gaiaFarmData.energy -= ENERGY_CONSUME_PER_SECOND;
				gaiaFarmData.fuel -= FUEL_CONSUME_PER_UNIT_SECOND;
            } 
            if (gaiaFarmData.processTimeElapsed_4 >= PROCESS_TIME_IN_TICK) {
                processSuitableInputItem(this.inputZoneContents, 3, true);
                gaiaFarmData.processTimeElapsed_4 = 0;
            } 
        } else {
            gaiaFarmData.processTimeElapsed_4 = 0;
        }
        
        // If there is no fuel remaining
        // check if we have a fuel item to replace it
        if (gaiaFarmData.fuel <=0) {
            ItemStack fuelItemStack = fuelZoneContents.func_70301_a(0);
            // If the fuel slot is empty or holds some other item, nothing is taken and the machine
            // stays idle until energy and fuel are both positive.
            if (isItemValidForFuelSlot(fuelItemStack, this.field_145850_b)) {
				this.fuelZoneContents.func_70298_a(0, 1);
               gaiaFarmData.fuel = MAX_FUEL_STORAGE;
            }
        }
        // set the blockstate if necessary
        if (isRunning) {
            newBlockState = currentBlockState.func_206870_a(GaiaFarm.GAIA_FARM_STATE, 1);
        } else {
            newBlockState = currentBlockState.func_206870_a(GaiaFarm.GAIA_FARM_STATE, 0);
        }
        // The world is written only when the running flag changes. Setting the state every tick
        // would send block updates to clients every tick.
        if (!newBlockState.equals(currentBlockState)) {
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            field_145850_b.func_180501_a(field_174879_c, newBlockState, FLAGS);
            func_70296_d();
        }
    }

    // can't peform a process if the input is empty, there is no suitable result, or there is no room in the output for the result
    // If no process can be performed, return an empty stack
    // If a process can be performed, return a copy of the item stack of the input slot
    //
    // Does not inspect or alter the processTimeElapsed field.

    private ItemStack getCurrentlyProcessingInputItem(GaiaFarmZone inputZoneContents, int slot) {
        // With performProcess false, the slots are only inspected and nothing in the output is
        // changed.
        return processSuitableInputItem(inputZoneContents, slot, false);
    }

    // finds the input/output pair that is suitable for processing, if any
    // if there is no input get an empty item
    // if there is no output for the result, get an empty item
    // if the input item has an entry in recipes:
    //   if the output for this input has room,  get the input item
    //
    // if performProcess is true, adds the result to the output stack and marks the tile entity as dirty
    private ItemStack processSuitableInputItem(GaiaFarmZone inputZoneContents, int slot, boolean performProcess) {
        Integer firstSuitableInputSlot = null;
        Integer firstSuitableOutputSlot = null;
        ItemStack result = ItemStack.field_190927_a;

        ItemStack itemStackToProcess =  inputZoneContents.func_70301_a(slot);
        if (itemStackToProcess.func_190926_b()) {  // can't process empty slots
            ;
        } else {
        	result = getProcessingResultForItem(this.field_145850_b, itemStackToProcess);
            if (!result.func_190926_b()) {  // is there a suitable output?
                // The output slots are scanned from index 0, and the first slot that can take the
                // whole result is used. An empty slot always qualifies, so a result is accepted
                // while any output slot is empty.
                for (int outputIndex = 0; outputIndex < 18; ++outputIndex) {
                    if (willItemStackFit(outputZoneContents, outputIndex, result)) {
                        firstSuitableInputSlot = slot;
                        firstSuitableOutputSlot = outputIndex;
                        break;
                    }
                }
            }
        }
        
        // firstSuitableInputSlot stays null when the input is empty, no recipe matches, or no
        // output slot can take the result.
        if (firstSuitableInputSlot == null) return ItemStack.field_190927_a;

        ItemStack returnvalue = inputZoneContents.func_70301_a(firstSuitableInputSlot).func_77946_l();
        if (performProcess) {
            // firstSuitableOutputSlot is non-null here because both slot indices are set together
            // inside the scan.
            outputZoneContents.increaseStackSize(firstSuitableOutputSlot, result);
            func_70296_d();
        }
        return returnvalue;
    }
    
    public boolean willItemStackFit(GaiaFarmZone gaiaFarmZone, int slotIndex, ItemStack itemStackOrigin)
    {
    	 ItemStack itemStackDestination = gaiaFarmZone.func_70301_a(slotIndex);
        // An empty stack on either side is treated as always fitting. This check returns before
        // the item comparison below.
        if (itemStackDestination.func_190926_b() || itemStackOrigin.func_190926_b()) {
            return true;
        }
        if (!itemStackOrigin.func_77969_a(itemStackDestination)) return false;
        int sizeAfterMerge = itemStackDestination.func_190916_E() + itemStackOrigin.func_190916_E();
        // The merged size must fit both the zone's limit and the item's own maximum stack size.
        // For example, if the zone limit is 64 and the item stacks to 16, then 10 + 7 = 17 does
        // not fit.
        if (sizeAfterMerge <= gaiaFarmZone.func_70297_j_() && sizeAfterMerge <= itemStackDestination.func_77976_d()) return true;  // inventory and destination stack both have slack
        return false;
    }

    // attempts to get an processing result for the given input.
    // If the input is not valid, returns an empty itemstack.
    public  static ItemStack getProcessingResultForItem(World world, ItemStack itemStack) {
        RecipeManager recipeManager = world.func_199532_z();
        // The stack is wrapped in a one-slot handler because the recipe manager matches against an
        // inventory, not a bare stack.
        Inventory singleItemInventory = new Inventory(new ItemStack [] {itemStack});
        Optional<GaiaFarmRecipe> matchingRecipe = recipeManager.func_215371_a(RecipeRegistry.Type.GAIA_FARM,
        		            new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))),
                            world);
        if (!matchingRecipe.isPresent()) return ItemStack.field_190927_a;
        // A copy is returned so the caller cannot change the recipe's stored output.
        return matchingRecipe.get().func_77571_b().func_77946_l();
    }

    /**
     * Can this item can be used an an input in the gaia farm.
     * @param itemStack the item for checking
     * @param world the world object
     * @return true if it can be used
     */
    public static boolean isItemValidForInputSlot(ItemStack itemStack, World world) {
        RecipeManager recipeManager = world.func_199532_z();
        Inventory singleItemInventory = new Inventory(new ItemStack [] {itemStack});
        Optional<GaiaFarmRecipe> matchingRecipe = recipeManager.func_215371_a(RecipeRegistry.Type.GAIA_FARM,
        		new RecipeWrapper(new ItemStackHandler(NonNullList.func_191197_a(1, singleItemInventory.func_70301_a(0)))),
                world);
        return (matchingRecipe.isPresent());
    }
    /**
     * Can this item can be used an an output in the gaia farm.
     * @param itemStack the item for checking
     * @param world the world object
     * @return true if it can be used
     */
    
    public static boolean isItemValidForOutputSlot(ItemStack itemStack, World world) {
       
        return false;
    }
    /**
     * Can this item can be used  in the gaia farm as fuel.
     * @param itemStack the item for checking
     * @param world the world object
     * @return true if it can be used
     */
    public static boolean isItemValidForFuelSlot(ItemStack itemStack, World world) {
    	// This checks the item type only. The stack size is ignored, and an empty stack is judged
    	// by whatever item it reports.
    	return itemStack.func_77973_b().equals(ItemRegistry.gaiacrystal.get());
    }
    /**
     * we are also storing our inventory, so override the read from NBT and write to NBT methods
     * We are using the tag names "inputSlot", "outputSlot" and "fuelSlot".
     * we are also storing the machine data (energy, fuel and process times)
     * @param parentNBTTagCompound the tag to write into
     * @return the same tag
     */
    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound)
    {
        // The data and inventories are written into the same tag, which also serves as the client
        // update tag.
        super.func_189515_b(parentNBTTagCompound); // The super call is required to save the tiles location

        gaiaFarmData.putIntoNBT(parentNBTTagCompound);

        parentNBTTagCompound.func_218657_a("inputSlot", this.inputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("outputSlot", this.outputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("fuelSlot", this.fuelZoneContents.serializeNBT());
        return parentNBTTagCompound;
    }

    // This is where you load the data that you saved in writeToNBT
    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound)
    {
        super.func_145839_a(nbtTagCompound); // The super call is required to load the tiles location

        gaiaFarmData.readFromNBT(nbtTagCompound);

        CompoundNBT inventoryNBT = nbtTagCompound.func_74775_l("inputSlot");
        this.inputZoneContents.deserializeNBT(inventoryNBT);

        inventoryNBT = nbtTagCompound.func_74775_l("outputSlot");
        this.outputZoneContents.deserializeNBT(inventoryNBT);

        inventoryNBT = nbtTagCompound.func_74775_l("fuelSlot");
        this.fuelZoneContents.deserializeNBT(inventoryNBT);

        // The slot counts are checked after loading. A saved tag whose inventories are a different
        // size throws an exception here instead of loading a mismatched layout.
        if (inputZoneContents.func_70302_i_() != 4
                || outputZoneContents.func_70302_i_() != 18
                || fuelZoneContents.func_70302_i_() != 1)
        {
            throw new IllegalArgumentException("Corrupted NBT: Number of inventory slots did not match expected.");
        }
    }

    // we need to implement getUpdatePacket(), getUpdateTag(), onDataPacket() and handleUpdateTag() to
    //  synchronise data between server and client.
    //
    //  getUpdatePacket() and onDataPacket() do the low level work:
    //  getUpdatePacket: server calls when the server's TE is changed and wants to inform clients.  Creates the packet
    //     to sent from server -> client
    //  onDataPacket: client receives that packet and processes it.
    //
    //  getUpdateTag() and handleUpdateTag() deal with chunk loading:
    //  getUpdateTag():  server calls to provide data in the event of a new chunk being loaded that contains the TE.  Creates the
    //     data to send from server -> client.  The tag will eventually be returned in handleUpdateTag
    //  handleUpdateTag(): client receives that tag and processes it.





    @Override
    @Nullable
    public SUpdateTileEntityPacket func_189518_D_() {
        // The full save tag is sent, so clients receive the whole inventory and machine data in
        // every update packet.
        CompoundNBT updateTagDescribingTileEntityState = this.func_189517_E_();
        final int METADATA = 42; // arbitrary.
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    // this is called on the client when a new update arrives - copies the data into our local variables
    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt)
    {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        this.handleUpdateTag(updateTagDescribingTileEntityState);
    }

    // when this is called, the TE should provide a CompoundNBT with all the data necessary
    //  for restoring the client-side state.
    // We can simply re-use the writeToNBT used for disk saving, since our read/write NBT methods handle all our custom data.
    @Override
    public CompoundNBT func_189517_E_()
    {
        CompoundNBT nbtTagCompound = new CompoundNBT();
        // Reusing the disk write means every field that is saved is also sent to the client.
        this.func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }
    // when this is called, the TE should use the provided CompoundNBT to restore the local state.
    @Override
    public void handleUpdateTag(CompoundNBT tag)
    {
        // The client loads through the same read path as disk loading, so the slot-count check
        // applies to network updates too.
        this.func_145839_a(tag);
    }

    // copy all the inventory slots into items and spawn them into the world
    public void dropAllContents(World world, BlockPos blockPos) {
        // All three zones are spilled at the same position. The zones themselves are not cleared
        // by this method.
        InventoryHelper.func_180175_a(world, blockPos,  this.inputZoneContents );
        InventoryHelper.func_180175_a(world, blockPos,  this.outputZoneContents );
        InventoryHelper.func_180175_a(world, blockPos,  this.fuelZoneContents );
    }


    // return the name to be displayed on the player's screen when they are using this GUI
    @Override
    public ITextComponent func_145748_c_() {
        return new StringTextComponent("machine.gaia_farm");
    }

    // create the server-side Container for this TileEntity class.
    @Override
    @Nullable
    public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player) {
        // The container receives the same zone objects and data array, not copies, so changes made
        // in the GUI act directly on this tile entity.
        return new GaiaFarmContainer(windowId, inventory, inputZoneContents, outputZoneContents, fuelZoneContents, gaiaFarmData);
    }


    /*
    ITEM HANDLER INTERFACE:

    The top face accepts fuel items only and allows no extraction.
    All other faces allow extraction from the output slots only and accept no insertion.
     */

    private final LazyOptional<IItemHandler> itemHandlerFuelCap = LazyOptional.of(() -> new ItemStackHandler() {
        @Override
        public int getSlots() {
            return fuelZoneContents.func_70302_i_();
        }

        @Override
        @Nonnull
        public ItemStack getStackInSlot(int slot) {
            if (slot < 0 || slot >= fuelZoneContents.func_70302_i_())
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            return fuelZoneContents.func_70301_a(slot);
        }

        // Inserts an ItemStack into the given slot and return the remainder.
        @Override
        @Nonnull
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            if (stack.func_190926_b())
                return ItemStack.field_190927_a;

            if (!isItemValid(slot, stack)) {
                return stack;
            }

            // The range check comes after the validity check, so an invalid item in an
            // out-of-range slot is returned unchanged instead of throwing.
            if (slot < 0 || slot >= fuelZoneContents.func_70302_i_())
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");

            ItemStack existing = fuelZoneContents.func_70301_a(slot);

            int limit = fuelZoneContents.func_70297_j_();

            if (!existing.func_190926_b()) {
                if (!ItemHandlerHelper.canItemStacksStack(stack, existing)) {
                    return stack;
                }

                // limit is reduced by what is already in the slot. For example, with a zone limit
                // of 64 and 60 items present, inserting 10 stores 4 and returns 6.
                limit -= existing.func_190916_E();
            }

            if (limit <= 0) {
                return stack;
            }

            boolean reachedLimit = stack.func_190916_E() > limit;

            if (!simulate) {
                if (existing.func_190926_b()) {
                	// When the slot is empty and the whole stack fits, the caller's stack object
                	// itself is stored rather than a copy.
                	fuelZoneContents.func_70299_a(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                } else {
                    // Growing the existing stack in place changes the zone's contents without
                    // going through its setter.
                    existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                    func_70296_d();
                }
            }
            
            return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E() - limit) : ItemStack.field_190927_a;
        }

        // fuel cannot be extracted through this handler
        @Override
        @Nonnull
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return ItemStack.field_190927_a;
        }

        @Override
        public int getSlotLimit(int slot) {
            return fuelZoneContents.func_70297_j_();
        }

        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            return stack.func_77973_b().equals(ItemRegistry.gaiacrystal.get());
        }
    });


    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side)
    {   
    	if(cap==CapabilityEnergy.ENERGY){
    		return infuseForgeEnergyCap.cast();
    	}else if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            // Only the top face gets the fuel handler. Every other face, and a null side, gets the
            // output handler.
            if (side == Direction.UP) 
            	return itemHandlerFuelCap.cast();
            else 
            	return itemHandlerOutputCap.cast();
        }
        
        return LazyOptional.empty();
    }
    private final LazyOptional<IItemHandler> itemHandlerOutputCap = LazyOptional.of(() -> new ItemStackHandler() {
        @Override
        public int getSlots() {
            return outputZoneContents.func_70302_i_();
        }

        @Override
        @Nonnull
        public ItemStack getStackInSlot(int slot) {
            if (slot < 0 || slot >= outputZoneContents.func_70302_i_())
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
            return outputZoneContents.func_70301_a(slot);
        }

        // output slots accept no insertion; the whole stack is returned
        @Override
        @Nonnull
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            return stack;
        }

        // Extracts up to amount items from the given slot, or an empty stack if nothing is extracted.
        @Override
        @Nonnull
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (amount == 0)
                return ItemStack.field_190927_a;

            if (slot < 0 || slot >= outputZoneContents.func_70302_i_())
                throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");

            ItemStack existing = outputZoneContents.func_70301_a(slot);

            if (existing.func_190926_b())
                return ItemStack.field_190927_a;

            // The amount is capped at the item's maximum stack size, so one call never returns
            // more than one full stack.
            int toExtract = Math.min(amount, existing.func_77976_d());

            if (existing.func_190916_E() <= toExtract) {
                if (!simulate) {
                    outputZoneContents.func_70299_a(slot, ItemStack.field_190927_a);
                    // A real full extraction returns the stored stack itself and leaves the slot
                    // empty, while a simulated one returns a copy so the slot is left untouched.
                    return existing;
                } else {
                    return existing.func_77946_l();
                }
            } else {
                if (!simulate) {
                    // The slot is replaced with a smaller copy rather than shrunk in place.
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
    	//Machine needs energy for processing
    	private final LazyOptional<IEnergyStorage> infuseForgeEnergyCap = LazyOptional.of(() -> new IEnergyStorage() {
    		@Override
    		public int receiveEnergy(int maxReceive, boolean simulate) {
    			int energy = getEnergyStored();
    			// The amount accepted is whatever room is left below the maximum. For example,
    			// with 12790 stored and 100 offered, 10 is accepted.
    			int diff = Math.min(getMaxEnergyStored() - energy, maxReceive);
    			if (!simulate) {
    				gaiaFarmData.energy += diff ;
    				// The tile entity is marked dirty only when energy actually changed, so
    				// repeated offers to a full store do not trigger saves.
    				if(diff != 0) {
    					GaiaFarmTileEntity.this.func_70296_d();
    				}
    			}
    			return diff;
    		}

    		@Override
    		public int extractEnergy(int maxExtract, boolean simulate) {
				//we don't allow other mod to retrieve the energy in the machine
    			return 0;
    		}

    		@Override
    		public int getEnergyStored() {
    			// The reported value is clamped to between 0 and 12800, so energy that per-second
    			// consumption has pushed below zero reads as 0.
    			return Math.max(0, Math.min(getMaxEnergyStored(), gaiaFarmData.energy));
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
    public void func_145843_s() {
        super.func_145843_s();
        itemHandlerFuelCap.invalidate();
        itemHandlerOutputCap.invalidate();
        infuseForgeEnergyCap.invalidate();
    }
}
