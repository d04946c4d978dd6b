// Stand-in for com.mojang.datafixers.Dynamic: only what the hnkinvention mod calls.
package com.mojang.datafixers;

public class Dynamic<T> {
}
