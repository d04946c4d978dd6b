// Stand-in for net.minecraft.inventory.container.INamedContainerProvider: only what the hnkinvention mod calls.
package net.minecraft.inventory.container;

import net.minecraft.util.text.ITextComponent;

public interface INamedContainerProvider extends IContainerProvider {
    ITextComponent func_145748_c_();
}
