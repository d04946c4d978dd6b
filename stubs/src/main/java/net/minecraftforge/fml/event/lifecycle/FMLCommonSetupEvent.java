// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent: only what the hnkinvention mod calls.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
