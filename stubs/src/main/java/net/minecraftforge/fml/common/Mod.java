// Stand-in for net.minecraftforge.fml.common.Mod: only what the hnkinvention mod calls.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /** The mod id, as in META-INF/mods.toml. */
    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

        /** Empty: the mod whose classes hold the subscriber. */
        String modid() default "";

        Bus bus() default Bus.FORGE;

        enum Bus {
            /**
             * These are names only here; Forge's Bus also supplies the matching event bus.
             */
            FORGE, MOD
        }
    }
}
