// Stand-in for net.minecraft.util.SharedSeedRandom: only what the hnkinvention mod calls.
package net.minecraft.util;

import java.util.Random;

public class SharedSeedRandom extends Random {
    public SharedSeedRandom(long seed) {
        super(seed);
    }
}
