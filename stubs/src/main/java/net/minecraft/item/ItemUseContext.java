// Stand-in for net.minecraft.item.ItemUseContext: only what the hnkinvention mod calls.
package net.minecraft.item;

import javax.annotation.Nullable;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

/** An item used on a block. */
public class ItemUseContext {
    private final World world;
    @Nullable
    private final PlayerEntity player;
    private final ItemStack item;
    private final BlockRayTraceResult hit;

    /** The player's world and the stack in that hand. */
    public ItemUseContext(PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        this(player.field_70170_p, player, player.getHeldItem(hand), hit);
    }

    public ItemUseContext(World world, @Nullable PlayerEntity player, ItemStack item, BlockRayTraceResult hit) {
        this.world = world;
        this.player = player;
        this.item = item;
        this.hit = hit;
    }

    protected ItemUseContext(ItemUseContext other) {
        this(other.world, other.player, other.item, other.hit);
    }

    /** getWorld */
    public World func_195991_k() {
        return world;
    }

    /** getPlacementHorizontalFacing: the player's facing, NORTH without a player. */
    public Direction func_195992_f() {
        return player == null ? Direction.NORTH : player.func_184172_bi();
    }

    /** getPos: the clicked block. */
    public BlockPos func_195995_a() {
        return hit.func_216350_a();
    }

    /** getItem */
    public ItemStack func_195996_i() {
        return item;
    }

    /** getPlayer */
    @Nullable
    public PlayerEntity func_195999_j() {
        return player;
    }

    /** getFace */
    public Direction func_196000_l() {
        return hit.func_216354_b();
    }
}
