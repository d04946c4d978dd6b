// Stand-in for net.minecraftforge.common.util.LazyOptional: only what the hnkinvention mod calls.
package net.minecraftforge.common.util;

import java.util.NoSuchElementException;

import javax.annotation.Nullable;

/** Holder whose value is created by its supplier on first use, once. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean valid = true;

    private LazyOptional(@Nullable NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(@Nullable NonNullSupplier<T> instanceSupplier) {
        return instanceSupplier == null ? empty() : new LazyOptional<>(instanceSupplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    @Nullable
    private synchronized T getValue() {
        if (supplier == null || !valid) {
            return null;
        }
        if (resolved == null) {
            resolved = supplier.get();
            if (resolved == null) {
                throw new IllegalStateException("Supplier should not return null value");
            }
        }
        return resolved;
    }

    public boolean isPresent() {
        return supplier != null && valid;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T value = getValue();
        if (value != null) {
            consumer.accept(value);
        }
    }

    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        return isPresent() ? LazyOptional.<U>of(() -> mapper.apply(getValue())) : LazyOptional.<U>empty();
    }

    /** The holder's value is gone: it is empty from now on. */
    public void invalidate() {
        // Only the flag is cleared here; Forge's invalidate also runs the listeners added through
        // addListener.
        valid = false;
    }

    public T orElse(T other) {
        T value = getValue();
        return value != null ? value : other;
    }

    public T orElseThrow() {
        T value = getValue();
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
