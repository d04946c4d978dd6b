// Stand-in for com.mojang.datafixers.types.Type: only what the hnkinvention mod calls.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
