// Stand-in for net.minecraft.client.gui.IHasContainer: only what the hnkinvention mod calls.
package net.minecraft.client.gui;

import net.minecraft.inventory.container.Container;

public interface IHasContainer<T extends Container> {
}
