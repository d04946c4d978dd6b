// Stand-in for net.minecraft.entity.Entity: only what the hnkinvention mod calls.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class Entity {
    public World field_70170_p;
    public float rotationYaw;
    public float rotationPitch;
    private double posX, posY, posZ;
    private boolean crouching;
    private boolean removed;

    public Entity(World world) {
        this.field_70170_p = world;
    }

    public double func_226277_ct_() {
        return posX;
    }

    public double func_226278_cu_() {
        return posY;
    }

    public double func_226281_cx_() {
        return posZ;
    }

    public void setPosition(double x, double y, double z) {
        posX = x;
        posY = y;
        posZ = z;
    }

    public void setRotation(float yaw, float pitch) {
        rotationYaw = yaw;
        rotationPitch = pitch;
    }

    public Vec3d func_174791_d() {
        return new Vec3d(posX, posY, posZ);
    }

    public BlockPos func_180425_c() {
        return new BlockPos(posX, posY, posZ);
    }

    public Direction func_184172_bi() {
        return Direction.fromAngle(rotationYaw);
    }

    public boolean func_213453_ef() {
        return crouching;
    }

    public void setCrouching(boolean crouching) {
        this.crouching = crouching;
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = posX - x, dy = posY - y, dz = posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Unit look vector from yaw and pitch (degrees), as the game computes it. */
    public Vec3d func_70676_i(float partialTicks) {
        // partialTicks is ignored; the game blends the previous and current rotation by it.
        double yaw = Math.toRadians(rotationYaw), pitch = Math.toRadians(rotationPitch);
        return new Vec3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean func_174820_d(int slot, ItemStack stack) {
        return false;
    }

    /**
     * Empty here; the game runs the entity's base tick from this method.
     */
    public void tick() {
    }

    public boolean isSpectator() {
        return false;
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }
}
