// The README's start command: boots the mod through the stand-in loader and runs one grinder in a world.
import com.dallalin.www.hnkinvention.utility.BlockRegistry;
import com.dallalin.www.hnkinvention.utility.ItemRegistry;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

/**
 * GrinderExample runs one grinder as a self-contained check: it inserts two iron clusters, gives
 * it 600 FE, then ticks the world until an output appears and prints what is left.
 */
public class GrinderExample {
    public static void main(String[] args) {
        // Boot first, because the grinder block and the iron cluster item are read through
        // registry objects that HnkInvention attaches to the mod event bus.
        ModLoader.boot();
        ServerWorld world = new ServerWorld(ModLoader.getServer(), DimensionType.OVERWORLD);
        BlockPos pos = new BlockPos(0, 64, 0);
        // Flag 3 updates neighbours and sends the change to clients; placing the block also
        // creates the tile entity read back on the next line.
        world.func_180501_a(pos, BlockRegistry.grinder.get().func_176223_P(), 3);
        TileEntity grinder = world.func_175625_s(pos);

        // The top face is used for input and the north face for output, as the insert and the
        // output reads below show.
        IItemHandler top = grinder.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.UP).orElse(null);
        IItemHandler side = grinder.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.NORTH).orElse(null);
        IEnergyStorage energy = grinder.getCapability(CapabilityEnergy.ENERGY, null).orElse(null);

        ItemStack input = new ItemStack(ItemRegistry.ironcluster.get(), 2);
        System.out.println("input:  " + input);
        // With simulate false the insert is real, and the return value is whatever did not fit,
        // which is empty if the grinder took both clusters.
        ItemStack refused = top.insertItem(0, input, false);
        // Prints the amount actually taken, which can be below 600 if the storage is nearly full.
        System.out.println("energy accepted: " + energy.receiveEnergy(600, false) + " FE");

        int ticks = 0;
        // Stops once output slot 0 holds something; the 1000-tick cap keeps the loop from running
        // forever if nothing is ever produced.
        while (side.getStackInSlot(0).func_190926_b() && ticks < 1000) {
            world.tick();
            ticks++;
        }
        // A count of 1000 means no output appeared within the cap.
        System.out.println("ticks:  " + ticks + (refused.func_190926_b() ? "" : " (refused " + refused + ")"));
        System.out.println("output: " + side.getStackInSlot(0));
        System.out.println("left:   " + top.getStackInSlot(0));
        System.out.println("energy: " + energy.getEnergyStored() + " FE");
    }
}
