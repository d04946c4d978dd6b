// Stand-in for net.minecraftforge.common.util.NonNullFunction: only what the hnkinvention mod calls.
package net.minecraftforge.common.util;

import javax.annotation.Nonnull;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    @Nonnull
    R apply(@Nonnull T t);
}
