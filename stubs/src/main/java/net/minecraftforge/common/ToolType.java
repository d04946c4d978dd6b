// Stand-in for net.minecraftforge.common.ToolType: only what the hnkinvention mod calls.
package net.minecraftforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToolType {
    private static final Map<String, ToolType> VALUES = new ConcurrentHashMap<>();

    public static final ToolType PICKAXE = get("pickaxe");

    private ToolType() {
    }

    /** The same name always gives the same instance. */
    public static ToolType get(String name) {
        // Names are not checked here; Forge rejects any character outside a-z and _.
        return VALUES.computeIfAbsent(name, key -> new ToolType());
    }
}
