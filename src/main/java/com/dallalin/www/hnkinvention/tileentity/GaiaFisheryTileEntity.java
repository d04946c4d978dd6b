package com.dallalin.www.hnkinvention.tileentity;

import com.dallalin.www.hnkinvention.block.machine.GaiaFishery;
import com.dallalin.www.hnkinvention.container.GaiaFisheryContainer;
import com.dallalin.www.hnkinvention.network.IntArray.GaiaFisheryIntArray;
import com.dallalin.www.hnkinvention.tileentity.zonehandler.GaiaFisheryZone;
import com.dallalin.www.hnkinvention.usefultool.SetBlockStateFlag;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;
import com.dallalin.www.hnkinvention.utility.TileEntityTypeRegistry;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootParameterSets;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

public class GaiaFisheryTileEntity extends TileEntity implements ITickableTileEntity, INamedContainerProvider  {
    // GaiaFishery has
    // An input zone with 1 items max and a fuel zone with 1 slot

    private GaiaFisheryIntArray gaiaFisheryData = new GaiaFisheryIntArray();

    private GaiaFisheryZone inputZoneContents;
    private GaiaFisheryZone fuelZoneContents;

    private ItemStack currentlyProcessingItemLastTick = ItemStack.field_190927_a;

    public GaiaFisheryTileEntity() {
        super(TileEntityTypeRegistry.gaiafisherytileentity.get());
        inputZoneContents = GaiaFisheryZone.createForTileEntity(1, this::canPlayerAccessInventory, this::func_70296_d);
        fuelZoneContents = GaiaFisheryZone.createForTileEntity(1, this::canPlayerAccessInventory, this::func_70296_d);
    }

    public boolean canPlayerAccessInventory(PlayerEntity player) {
        if (this.field_145850_b.func_175625_s(this.field_174879_c) != this) return false;
        final double X_CENTRE_OFFSET = 0.5;
        final double Y_CENTRE_OFFSET = 0.5;
        final double Z_CENTRE_OFFSET = 0.5;
        // distance is measured from the centre of the block
        final double MAXIMUM_DISTANCE_SQ = 8.0 * 8.0;
        return player.func_70092_e(field_174879_c.func_177958_n() + X_CENTRE_OFFSET, field_174879_c.func_177956_o() + Y_CENTRE_OFFSET,
                field_174879_c.func_177952_p() + Z_CENTRE_OFFSET) < MAXIMUM_DISTANCE_SQ;
    }

    @Override
    public void func_73660_a() {
        BlockState currentBlockState = this.field_145850_b.func_180495_p(this.field_174879_c);
        BlockState newBlockState = currentBlockState;
        boolean isRunning = false;

        // Runs only on the server; the block state is read before this return but nothing is
        // changed on the client.
        if (field_145850_b.field_72995_K) return;

        ItemStack currentlyProcessingItem = getCurrentlyProcessingInputItem(this.inputZoneContents);
        // A change of input item since last tick resets progress, so swapping the item mid-cycle
        // never finishes on the new item with the old item's time.
        if (!ItemStack.func_179545_c(currentlyProcessingItem, this.currentlyProcessingItemLastTick)) {
            gaiaFisheryData.processTimeElapsed = 0;
        }
        // Keeps a copy, not the slot's own stack, so later changes to the slot cannot alter the
        // value compared against next tick.
        this.currentlyProcessingItemLastTick = currentlyProcessingItem.func_77946_l();


        // A cycle runs only while an input item is present and both energy and fuel are above
        // zero; otherwise the else branch below resets progress to zero, so an interrupted cycle starts
        // over.
        if (!currentlyProcessingItem.func_190926_b() && gaiaFisheryData.energy > 0 && gaiaFisheryData.fuel > 0) {
            gaiaFisheryData.processTimeElapsed += 1; //Common to all
            isRunning = true;
            // Energy and fuel are charged once every 20 ticks, not per tick: one full 300-tick
            // cycle costs 15 charges, so 15 * 35 = 525 energy and 15 fuel units.
            if(gaiaFisheryData.processTimeElapsed % 20 == 0){
                // Energy can be charged down below zero here, since the only check is energy > 0
                // before the increment; the energy capability clamps what it reports to zero.
                gaiaFisheryData.energy -= ENERGY_CONSUME_PER_SECOND;
                gaiaFisheryData.fuel--;
            }
            if(gaiaFisheryData.processTimeElapsed >= PROCESS_TIME_IN_TICK) {
                // Consumes one input item and drops one loot result; progress then restarts at
                // zero for the next item.
                processSuitableInputItem(this.inputZoneContents);
                gaiaFisheryData.processTimeElapsed = 0; //Common to all
            }
        } else {
            gaiaFisheryData.processTimeElapsed = 0;
        }

        // A new crystal is taken only when fuel is used up, and one crystal refills fuel to
        // MAX_FUEL_STORAGE, which is 1800 units; at one unit per 20 ticks that lasts 36000 ticks.
        if(gaiaFisheryData.fuel <= 0 && isItemValidForFuelSlot(this.fuelZoneContents.func_70301_a(0), this.field_145850_b)){
            this.fuelZoneContents.func_70298_a(0, 1);
            gaiaFisheryData.fuel = MAX_FUEL_STORAGE;
        }

        if (isRunning) {
            newBlockState = currentBlockState.func_206870_a(GaiaFishery.GAIA_FISHERY_STATE, 1);
        } else {
            newBlockState = currentBlockState.func_206870_a(GaiaFishery.GAIA_FISHERY_STATE, 0);
        }

        // Block state is set only when the running flag actually flips, avoiding a block update
        // and client sync every tick.
        if(!newBlockState.equals(currentBlockState)){
            final int FLAGS = SetBlockStateFlag.get(SetBlockStateFlag.BLOCK_UPDATE, SetBlockStateFlag.SEND_TO_CLIENTS);
            field_145850_b.func_180501_a(field_174879_c, newBlockState, FLAGS);
            func_70296_d();
        }


    }

    //Actual Field Code-----------------------------------------------------------------------------------------------

    //Constants
    public final int MAX_ENERGY_STORAGE = 12800;
    public final int MAX_FUEL_STORAGE = 1800;
    public final int ENERGY_CONSUME_PER_SECOND = 35;
    public final int FUEL_CONSUME_PER_UNIT_SECOND = 1;
    public final int PROCESS_TIME_IN_TICK = 300;

    //Loot table resourcelocation
    private static final ResourceLocation GAIA_FISHERY_BAIT = new ResourceLocation("hnkinvention", "gaia_fishery/" +
            "gaia_fishery_bait");

    private static final ResourceLocation GAIA_FISHERY_EVAS = new ResourceLocation("hnkinvention", "gaia_fishery/" +
            "gaia_fishery_eva_s_blessing");

    private static final ResourceLocation GAIA_FISHERY_RUNE = new ResourceLocation("hnkinvention", "gaia_fishery/" +
            "gaia_fishery_rune_of_the_deep");

    private ItemStack getItemFromLootTable(ResourceLocation lootTable){
        // The cast holds because loot is only rolled from the tick, which has already returned on
        // the client.
        ServerWorld worldServer = (ServerWorld) this.field_145850_b;
        LootContext.Builder builder = new LootContext.Builder(worldServer);
        List<ItemStack> loot = worldServer.func_73046_m().func_200249_aQ().func_186521_a(lootTable)
                .func_216113_a(builder.func_216022_a(LootParameterSets.field_216260_a));
        // Takes only the first stack the loot table rolls and throws if the roll is empty; any
        // further stacks are discarded.
        return loot.get(0).func_77946_l();
    }
    private ItemStack getCurrentlyProcessingInputItem(GaiaFisheryZone inputZoneContents){
        return inputZoneContents.func_70301_a(0).func_77946_l();
    }

    /**
     * Anything that is neither bait nor Eva's blessing maps to the rune table, so the input slot
     * validator decides which items get here.
     */
    private ResourceLocation getCorrespondingRL(GaiaFisheryZone inputZoneContents){
        ItemStack input = getCurrentlyProcessingInputItem(inputZoneContents);

        if(input.func_77973_b().equals(ItemRegistry.bait.get())){
            return GAIA_FISHERY_BAIT;
        }else if(input.func_77973_b().equals(ItemRegistry.evasblessing.get())){
            return GAIA_FISHERY_EVAS;
        }else{
            return GAIA_FISHERY_RUNE;
        }
    }

    private void processSuitableInputItem(GaiaFisheryZone inputZoneContents){
        ItemStack result;
        result = getItemFromLootTable(getCorrespondingRL(inputZoneContents));
        inputZoneContents.func_70298_a(0, 1);
        // The result is spawned as an item entity one block above the machine rather than stored,
        // as the machine has no output slot.
        InventoryHelper.func_180173_a(this.field_145850_b, this.field_174879_c.func_177958_n(),this.field_174879_c.func_177956_o()+1,
                this.field_174879_c.func_177952_p(), result);

        this.func_70296_d();
    }

    /*
     * method for testing whether something can be inserted into a specific slot of a GaiaFisheryZone.
     * Checks stacking rules.*/
    public boolean willItemStackFit(GaiaFisheryZone gaiaFisheryZone, int slotIndex, ItemStack itemStackOrigin) {
        ItemStack itemStackDestination = gaiaFisheryZone.func_70301_a(slotIndex);

        // if either stack is empty, there is nothing to merge
        if (itemStackDestination.func_190926_b() || itemStackOrigin.func_190926_b()) {
            return true;
        }

        // can't combine if the items aren't equal
        if (!itemStackOrigin.func_77969_a(itemStackDestination)) return false;

        // A merge fits only if the combined count stays within both the zone's stack limit and the
        // item's own maximum stack size.
        int sizeAfterMerge = itemStackDestination.func_190916_E() + itemStackOrigin.func_190916_E();
        if (sizeAfterMerge <= gaiaFisheryZone.func_70297_j_()
                && sizeAfterMerge <= itemStackDestination.func_77976_d()) {
            return true;
        }
        return false;
    }

    public static boolean isItemValidForInputSlot(ItemStack itemStack, World world) {
        return itemStack.func_77973_b().equals(ItemRegistry.bait.get()) ||
                itemStack.func_77973_b().equals(ItemRegistry.evasblessing.get()) ||
                itemStack.func_77973_b().equals(ItemRegistry.runeofthedeep.get());
    }

    public static boolean isItemValidForOutputSlot(ItemStack itemStack, World world) {
        return false;
    }

    public static boolean isItemValidForFuelSlot(ItemStack itemStack, World world) {
        return itemStack.func_77973_b().equals(ItemRegistry.gaiacrystal.get());
    }


    // This is where you save any data that you don't want to lose when the tile entity unloads
    // In this case, it saves the machine data (energy, fuel, progress) and the itemstacks stored in the input
    // and fuel slots
    @Override
    public CompoundNBT func_189515_b(CompoundNBT parentNBTTagCompound)
    {
        super.func_189515_b(parentNBTTagCompound); // The super call is required to save and load the tiles location

        this.gaiaFisheryData.putIntoNBT(parentNBTTagCompound);

        parentNBTTagCompound.func_218657_a("inputSlot", this.inputZoneContents.serializeNBT());
        parentNBTTagCompound.func_218657_a("fuelSlot", this.fuelZoneContents.serializeNBT());

        return parentNBTTagCompound;
    }

    // This is where you load the data that you saved in the write method above
    @Override
    public void func_145839_a(CompoundNBT nbtTagCompound)
    {
        super.func_145839_a(nbtTagCompound); // The super call is required to save and load the tiles location

        this.gaiaFisheryData.readFromNBT(nbtTagCompound);

        CompoundNBT inventoryNBT = nbtTagCompound.func_74775_l("inputSlot");
        this.inputZoneContents.deserializeNBT(inventoryNBT);
        inventoryNBT = nbtTagCompound.func_74775_l("fuelSlot");
        this.fuelZoneContents.deserializeNBT(inventoryNBT);

        // Both zones must hold exactly one slot after loading; any other count throws rather than
        // running with a mismatched inventory.
        if (inputZoneContents.func_70302_i_() != 1 || fuelZoneContents.func_70302_i_()!=1) {
            throw new IllegalArgumentException("Corrupted NBT: Number of inventory slots did not match expected.");
        }
    }


  /*The getUpdatePacket() and getUpdateTag() methods provide the NBT data for the top two packets. They are
    unsurprisingly similar, and both of them delegate the generation of the NBT to write()
    The handleUpdateTag() and onDataPacket() methods handle the receiving side.*/

    // When the world loads from disk, the server needs to send the TileEntity information to the client
    //  it uses getUpdatePacket(), getUpdateTag(), onDataPacket(), and handleUpdateTag() to do this:
    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The update packet carries the full saved state, including both inventories and machine
        // data.
        CompoundNBT updateTagDescribingTileEntityState = func_189517_E_();
        final int METADATA = 42; // arbitrary
        return new SUpdateTileEntityPacket(this.field_174879_c, METADATA, updateTagDescribingTileEntityState);
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        CompoundNBT updateTagDescribingTileEntityState = pkt.func_148857_g();
        handleUpdateTag(updateTagDescribingTileEntityState);
    }

    /* Creates a tag containing the TileEntity information, used by vanilla to transmit from server to client
    Warning - although our getUpdatePacket() uses this method, vanilla also calls it directly, so don't remove it.
    */
    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT nbtTagCompound = new CompoundNBT();
        func_189515_b(nbtTagCompound); // our override writes this tile entity's inventory etc.
        return nbtTagCompound;
    }

    /* Populates this TileEntity with information received from the client or server.
       Warning - although our onDataPacket() uses this method, vanilla also calls it directly, so don't remove it.
    */
    @Override
    public void handleUpdateTag(CompoundNBT tag) {
        // Client sync reuses the same load path as the save file, so anything written in the save
        // method reaches the client too.
        this.func_145839_a(tag);  // Calls our overridden read() to read this tile entity's inventory etc.
    }

    public void dropAllContents(World world, BlockPos blockPos)
    {
        InventoryHelper.func_180175_a(world, blockPos, inputZoneContents);
        InventoryHelper.func_180175_a(world, blockPos, fuelZoneContents);
    }

    // ----------------------------- Container and UI bits ------------------------------

    @Override
    public ITextComponent func_145748_c_()
    {
        return new StringTextComponent("machine.gaia_fishery");
    }

    @Nullable
    public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player)
    {
        return new GaiaFisheryContainer(windowId, inventory, this.inputZoneContents, this.fuelZoneContents,
                gaiaFisheryData);
    }



    /**
     * This handler only lets fuel in: it inserts into the fuel zone, refuses extraction, and never
     * exposes the input zone.
     */
    private final LazyOptional<IItemHandler> itemHandlerFuelCap = LazyOptional.of(() -> new ItemStackHandler(){
        @Override
        public int getSlots() {
            return fuelZoneContents.func_70302_i_();
        }

        @Nonnull
        @Override
        public ItemStack getStackInSlot(int slot) {
            if (slot >= 0 && slot < fuelZoneContents.func_70302_i_())
                return fuelZoneContents.func_70301_a(slot);
            throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
        }


        @Nonnull
        @Override
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            if (stack.func_190926_b())
                return ItemStack.field_190927_a;

            if(!isItemValid(slot, stack))
                return stack;

            // Slots outside the fuel zone's range throw instead of returning the stack unchanged.
            if (slot >= 0 && slot < fuelZoneContents.func_70302_i_()) {
                ItemStack existing = fuelZoneContents.func_70301_a(slot);
                int limit = fuelZoneContents.func_70297_j_();

                if (!existing.func_190926_b())
                {
                    if (!ItemHandlerHelper.canItemStacksStack(stack, existing))
                        return stack;
                    // The room left is the zone limit minus what is already in the slot; with a
                    // limit of 64 and 60 present, only 4 more fit.
                    limit -= existing.func_190916_E();
                }
                if (limit <= 0)
                    return stack;
                boolean reachedLimit = stack.func_190916_E() > limit;

                if (!simulate)
                {
                    if (existing.func_190926_b())
                    {
                        // When the whole stack fits, the caller's own stack object is stored in
                        // the slot.
                        fuelZoneContents.func_70299_a(slot, reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack);
                    }
                    else
                    {
                        existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
                        func_70296_d();
                    }
                }
                // Returns what did not fit: inserting 10 with room for 4 hands back a stack of 6.
                return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E()-limit) : ItemStack.field_190927_a;
            }
            throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")");
        }

        @Nonnull
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Extraction always yields nothing, so automation cannot pull crystals back out.
            return ItemStack.field_190927_a;
        }

        @Override
        public int getSlotLimit(int slot) {
            return fuelZoneContents.func_70297_j_();
        }

        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            // The world is passed as null; the fuel check reads only the item.
            return isItemValidForFuelSlot(stack, null);
        }
    });

    private final LazyOptional<IEnergyStorage> infuseForgeEnergyCap = LazyOptional.of(() -> new IEnergyStorage() {

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int energy = getEnergyStored();
            // Accepts at most the free room: with 12800 maximum and 12700 stored, a 500 offer
            // takes 100.
            int diff = Math.min(getMaxEnergyStored() - energy, maxReceive);
            if (!simulate) {
                gaiaFisheryData.energy += diff;
                // The tile is marked dirty only when energy actually changed.
                if(diff != 0)
                    func_70296_d();
            }
            return diff;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            return 0;
        }

        @Override
        public int getEnergyStored() {
            // The reported amount is clamped to 0..MAX_ENERGY_STORAGE, as the raw energy value can
            // drop below zero while running.
            return Math.max(0, Math.min(getMaxEnergyStored(), gaiaFisheryData.energy));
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

    // this overridden version of the getCapability method is called by other classes who want to use our fuel
    // inventory or energy storage.  All we have to do is return the appropriate LazyOptional capability if the
    // requested capability matches, and our inner class does the work for us.
    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, Direction side) {
        // The side is ignored, so every face exposes the same energy storage and fuel handler.
        if(cap == CapabilityEnergy.ENERGY){return infuseForgeEnergyCap.cast();}
        if(cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
            return itemHandlerFuelCap.cast();

        return LazyOptional.empty();
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        itemHandlerFuelCap.invalidate();
        infuseForgeEnergyCap.invalidate();
    }
}
