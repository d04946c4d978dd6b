// Stand-in for net.minecraft.network.NetworkManager: only what the hnkinvention mod calls.
package net.minecraft.network;

public class NetworkManager {
}
