// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent: only what the hnkinvention mod calls.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
