// Stand-in for net.minecraft.potion.Effects: only what the hnkinvention mod calls.
package net.minecraft.potion;

public final class Effects {
    /** HUNGER */
    public static final Effect field_76438_s = new Effect("hunger");

    private Effects() {
    }
}
