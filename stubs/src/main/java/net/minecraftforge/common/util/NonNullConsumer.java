// Stand-in for net.minecraftforge.common.util.NonNullConsumer: only what the hnkinvention mod calls.
package net.minecraftforge.common.util;

import javax.annotation.Nonnull;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(@Nonnull T t);
}
