// Stand-in for net.minecraftforge.eventbus.api.Event: only what the hnkinvention mod calls.
package net.minecraftforge.eventbus.api;

public class Event {
}
