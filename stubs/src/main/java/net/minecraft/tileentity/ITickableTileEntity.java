// Stand-in for net.minecraft.tileentity.ITickableTileEntity: only what the hnkinvention mod calls.
package net.minecraft.tileentity;

public interface ITickableTileEntity {
    void func_73660_a();
}
