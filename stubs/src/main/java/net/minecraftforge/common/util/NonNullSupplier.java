// Stand-in for net.minecraftforge.common.util.NonNullSupplier: only what the hnkinvention mod calls.
package net.minecraftforge.common.util;

import javax.annotation.Nonnull;

@FunctionalInterface
public interface NonNullSupplier<T> {
    @Nonnull
    T get();
}
