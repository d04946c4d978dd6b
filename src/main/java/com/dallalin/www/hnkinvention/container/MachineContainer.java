package com.dallalin.www.hnkinvention.container;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIntArray;
import net.minecraft.world.World;

/**
 * Base of the machine containers. Slots 0 to 35 are the player's: the hotbar (0-8, the bottom
 * row) then the 27 main slots, so each slot index equals its PlayerInventory index. The machine's
 * zones follow in the order the subclass adds them (input, output, fuel); JEI's transfer handlers
 * count on the first input slot being index 36.
 */
public abstract class MachineContainer extends Container {

    /**
     * Slot indexes below this are the player's and indexes from it on are the machine's.
     * Shift-click relies on this split.
     */
    protected static final int PLAYER_SLOT_COUNT = 36;
    private static final int HOTBAR_SLOT_COUNT = 9;
    private static final int PLAYER_INVENTORY_ROWS = 3;
    private static final int PLAYER_INVENTORY_XPOS = 8;
    // The hotbar sits 58 pixels below the top of the main inventory, as in the vanilla screens.
    private static final int HOTBAR_YOFFSET = 58;
    private static final int SLOT_SPACING = 18;

    // Energy, fuel and progress as the tile entity writes them; synced to the client container.
    protected final IIntArray machineData;
    // The world the slot validators check recipes against.
    private final World world;
    private final List<IInventory> zones = new ArrayList<>();
    private final List<Integer> zoneFirstSlots = new ArrayList<>();

    /**
     * @param playerInventoryYPos y of the top row of the player's main inventory on the screen
     */
    protected MachineContainer(ContainerType<?> type, int windowId, PlayerInventory playerInventory,
                               IIntArray machineData, int playerInventoryYPos) {
        super(type, windowId);
        this.machineData = machineData;
        this.world = playerInventory.player.field_70170_p;

        // The hotbar must be added before the main rows. Swapping these loops breaks the match
        // between slot index and PlayerInventory index.
        for (int col = 0; col < HOTBAR_SLOT_COUNT; col++) {
            func_75146_a(new Slot(playerInventory, col,
                    PLAYER_INVENTORY_XPOS + col * SLOT_SPACING, playerInventoryYPos + HOTBAR_YOFFSET));
        }
        for (int row = 0; row < PLAYER_INVENTORY_ROWS; row++) {
            for (int col = 0; col < HOTBAR_SLOT_COUNT; col++) {
                // Main inventory indexes run from 9 to 35. For example, row 1, column 4 gives 9 +
                // 9 + 4 = 22.
                int index = HOTBAR_SLOT_COUNT + row * HOTBAR_SLOT_COUNT + col;
                func_75146_a(new Slot(playerInventory, index, PLAYER_INVENTORY_XPOS + col * SLOT_SPACING,
                        playerInventoryYPos + row * SLOT_SPACING));
            }
        }

        func_216961_a(machineData);
    }

    /**
     * Adds one slot per stack of the zone, in rows of the given number of columns starting at
     * (xPos, yPos). The slots take only what the validator (one of the tile entity's static
     * isItemValidFor...Slot methods) accepts.
     */
    protected void addZone(IInventory zone, BiPredicate<ItemStack, World> validator,
                           int xPos, int yPos, int columns) {
        zones.add(zone);
        // Recorded before any of the zone's slots are added. The first zone therefore starts at 36
        // and the next starts right after the last slot of the previous one.
        zoneFirstSlots.add(field_75151_b.size());
        for (int i = 0; i < zone.func_70302_i_(); i++) {
            // Slots fill row by row. With 2 columns, index 3 sits at (xPos + 18, yPos + 18).
            int slotXPos = xPos + (i % columns) * SLOT_SPACING;
            int slotYPos = yPos + (i / columns) * SLOT_SPACING;
            func_75146_a(new MachineSlot(zone, i, slotXPos, slotYPos, validator, world));
        }
    }

    @Override
    public boolean func_75145_c(PlayerEntity player) {
        // The container stays usable only while every zone allows the player. With no zones, it is
        // always usable.
        for (IInventory zone : zones) {
            if (!zone.func_70300_a(player)) return false;
        }
        return true;
    }

    /**
     * Shift-click: a machine slot's stack goes to the player's inventory; a player slot's stack
     * goes to the first machine zone whose slots accept it.
     *
     * @return a copy of the stack as it was before moving, or EMPTY if nothing moved
     */
    @Override
    public ItemStack func_82846_b(PlayerEntity player, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;

        ItemStack stack = slot.func_75211_c();
        // The copy is taken before the merge changes stack. It is what the caller gets back when
        // something moved.
        ItemStack original = stack.func_77946_l();
        boolean moved;
        // An index below 36 means the stack sits in the player's inventory.
        if (index < PLAYER_SLOT_COUNT) {
            moved = mergeIntoFirstAcceptingZone(stack);
        } else {
            // A machine stack may go to any of the 36 player slots, searched from slot 0 upward.
            moved = func_75135_a(stack, 0, PLAYER_SLOT_COUNT, false);
        }
        if (!moved) return ItemStack.field_190927_a;

        if (stack.func_190926_b()) {
            slot.func_75215_d(ItemStack.field_190927_a);
        } else {
            slot.func_75218_e();
        }
        slot.func_190901_a(player, stack);
        return original;
    }

    private boolean mergeIntoFirstAcceptingZone(ItemStack stack) {
        for (int i = 0; i < zones.size(); i++) {
            int first = zoneFirstSlots.get(i);
            int end = first + zones.get(i).func_70302_i_();
            // Only the zone's first slot is asked, so every slot in a zone must share one
            // validator, as addZone ensures. An empty zone is skipped before get(first) could read
            // past the list.
            if (end > first && field_75151_b.get(first).func_75214_a(stack)) {
                // The first accepting zone decides. If it is full, later zones are not tried.
                return func_75135_a(stack, first, end, false);
            }
        }
        return false;
    }

    /**
     * A machine slot that takes only what the tile entity's validator accepts.
     */
    private static class MachineSlot extends Slot {

        private final BiPredicate<ItemStack, World> validator;
        private final World world;

        MachineSlot(IInventory zone, int index, int xPos, int yPos,
                    BiPredicate<ItemStack, World> validator, World world) {
            super(zone, index, xPos, yPos);
            this.validator = validator;
            this.world = world;
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            // Checks run against the world captured when the container was built.
            return validator.test(stack, world);
        }
    }
}
