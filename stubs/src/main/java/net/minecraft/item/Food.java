// Stand-in for net.minecraft.item.Food: only what the hnkinvention mod calls.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.datafixers.util.Pair;

import net.minecraft.potion.EffectInstance;

public class Food {
    private final int healing;
    private final float saturation;
    private final List<Pair<EffectInstance, Float>> effects;

    /**
     * The food built here keeps only hunger, saturation and effects; the game's builder also
     * records meat, always-edible and fast-to-eat flags.
     */
    private Food(Builder b) {
        this.healing = b.healing;
        this.saturation = b.saturation;
        this.effects = Collections.unmodifiableList(new ArrayList<>(b.effects));
    }

    public int getHealing() {
        return healing;
    }

    public float getSaturation() {
        return saturation;
    }

    /** Each effect with the chance (0..1) that eating applies it. */
    public List<Pair<EffectInstance, Float>> getEffects() {
        return effects;
    }

    public static class Builder {
        private int healing;
        private float saturation;
        private final List<Pair<EffectInstance, Float>> effects = new ArrayList<>();

        /** hunger */
        public Builder func_221456_a(int hunger) {
            this.healing = hunger;
            return this;
        }

        /** saturation */
        public Builder func_221454_a(float saturation) {
            this.saturation = saturation;
            return this;
        }

        /** effect */
        public Builder func_221452_a(EffectInstance effect, float probability) {
            effects.add(Pair.of(effect, probability));
            return this;
        }

        /** build */
        public Food func_221453_d() {
            return new Food(this);
        }
    }
}
