// Stand-in for net.minecraft.potion.Effects: only what the hnkinvention mod calls.
package net.minecraft.potion;

public final class Effects {
    /** HUNGER */
    public static final Effect field_76438_s = new Effect("hunger");
    public static final Effect POISON = new Effect("poison");
    public static final Effect REGENERATION = new Effect("regeneration");
    public static final Effect SPEED = new Effect("speed");

    private Effects() {
    }
}
