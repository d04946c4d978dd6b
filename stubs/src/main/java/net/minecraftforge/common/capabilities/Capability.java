// Stand-in for net.minecraftforge.common.capabilities.Capability: only what the hnkinvention mod calls.
package net.minecraftforge.common.capabilities;

/** A capability key; compared by identity. */
public class Capability<T> {
    private final String name;

    public Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
