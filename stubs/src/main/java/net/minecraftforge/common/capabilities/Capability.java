// Stand-in for net.minecraftforge.common.capabilities.Capability: only what the hnkinvention mod calls.
package net.minecraftforge.common.capabilities;

/** A capability key; compared by identity. */
public class Capability<T> {
}
