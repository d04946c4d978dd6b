// Stand-in for net.minecraft.util.ActionResultType: only what the hnkinvention mod calls.
package net.minecraft.util;

public enum ActionResultType {
    SUCCESS,
    PASS,
    FAIL
}
