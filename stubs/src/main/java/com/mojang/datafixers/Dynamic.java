// Stand-in for com.mojang.datafixers.Dynamic: only what the hnkinvention mod calls.
package com.mojang.datafixers;

public class Dynamic<T> {
    private final T value;

    public Dynamic(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
