// Stand-in for net.minecraft.inventory.container.Container: only what the hnkinvention mod calls.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIntArray;

public abstract class Container {
    public final List<Slot> field_75151_b = new ArrayList<>();
    @Nullable
    private final ContainerType<?> type;
    private final List<IIntArray> trackedInts = new ArrayList<>();

    /**
     * The window id is ignored in this stub, while the game's Container stores it as its windowId.
     */
    protected Container(@Nullable ContainerType<?> type, int windowId) {
        this.type = type;
    }

    public ContainerType<?> getType() {
        if (type == null) {
            throw new UnsupportedOperationException("this container was made without a container type");
        }
        return type;
    }

    protected Slot func_75146_a(Slot slot) {
        // Unlike the game, this stub does not set the slot's slotNumber to its index in the list.
        field_75151_b.add(slot);
        return slot;
    }

    protected void func_216961_a(IIntArray array) {
        trackedInts.add(array);
    }

    public Slot getSlot(int index) {
        return field_75151_b.get(index);
    }

    public ItemStack func_82846_b(PlayerEntity player, int index) {
        // Always EMPTY in this stub; the game's default returns the stack in the slot at that
        // index.
        return ItemStack.field_190927_a;
    }

    public abstract boolean func_75145_c(PlayerEntity player);

    /** Moves the stack into slots start..end-1: first onto stacks of the same item, then into empty slots. */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.func_77976_d() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && i >= start && i < end; i += reverse ? -1 : 1) {
                Slot slot = field_75151_b.get(i);
                ItemStack there = slot.func_75211_c();
                if (!there.func_190926_b() && ItemStack.func_179545_c(stack, there) && ItemStack.areItemStackTagsEqual(stack, there)) {
                    int max = Math.min(slot.getItemStackLimit(stack), stack.func_77976_d());
                    int n = Math.min(stack.func_190916_E(), max - there.func_190916_E());
                    if (n > 0) {
                        there.func_190917_f(n);
                        stack.func_190918_g(n);
                        slot.func_75218_e();
                        moved = true;
                    }
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && i >= start && i < end; i += reverse ? -1 : 1) {
            Slot slot = field_75151_b.get(i);
            if (slot.func_75211_c().func_190926_b() && slot.func_75214_a(stack)) {
                int n = Math.min(stack.func_190916_E(), Math.min(slot.getItemStackLimit(stack), stack.func_77976_d()));
                ItemStack put = stack.func_77946_l();
                put.func_190920_e(n);
                stack.func_190918_g(n);
                slot.func_75215_d(put);
                moved = true;
                break;
            }
        }
        return moved;
    }

    /** The game's server-to-client sync: every slot's stack and every tracked int, index by index. */
    public void syncTo(Container client) {
        // Not a game method: the game syncs changes through packets sent from
        // detectAndSendChanges, whereas this copies each slot's stack and each tracked int
        // straight into the client container, and throws when the slot or int-array counts differ.
        if (client.field_75151_b.size() != field_75151_b.size() || client.trackedInts.size() != trackedInts.size()) {
            throw new IllegalStateException("client and server containers differ: client has " + client.field_75151_b.size()
                    + " slots and " + client.trackedInts.size() + " int arrays, server " + field_75151_b.size() + " and " + trackedInts.size());
        }
        for (int i = 0; i < field_75151_b.size(); i++) {
            client.field_75151_b.get(i).func_75215_d(field_75151_b.get(i).func_75211_c().func_77946_l());
        }
        for (int a = 0; a < trackedInts.size(); a++) {
            IIntArray from = trackedInts.get(a);
            IIntArray to = client.trackedInts.get(a);
            if (to.func_221478_a() != from.func_221478_a()) {
                throw new IllegalStateException("int array " + a + " differs in size: client " + to.func_221478_a() + ", server " + from.func_221478_a());
            }
            for (int j = 0; j < from.func_221478_a(); j++) {
                to.func_221477_a(j, from.func_221476_a(j));
            }
        }
    }
}
