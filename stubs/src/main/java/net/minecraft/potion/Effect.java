// Stand-in for net.minecraft.potion.Effect: only what the hnkinvention mod calls.
package net.minecraft.potion;

public class Effect {
    private final String name;

    public Effect(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
