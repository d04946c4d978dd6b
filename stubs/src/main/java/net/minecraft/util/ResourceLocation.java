// Stand-in for net.minecraft.util.ResourceLocation: only what the hnkinvention mod calls.
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    /** "namespace:path", or "path" for the minecraft namespace. */
    public ResourceLocation(String id) {
        int colon = id.indexOf(':');
        this.namespace = check(colon >= 1 ? id.substring(0, colon) : "minecraft", "[a-z0-9_.-]+", id);
        this.path = check(colon >= 0 ? id.substring(colon + 1) : id, "[a-z0-9/._-]*", id);
    }

    public ResourceLocation(String namespace, String path) {
        String id = namespace + ":" + path;
        this.namespace = check(namespace, "[a-z0-9_.-]+", id);
        this.path = check(path, "[a-z0-9/._-]*", id);
    }

    private static String check(String part, String pattern, String id) {
        if (!part.matches(pattern)) {
            // The game throws ResourceLocationException, a RuntimeException but not an
            // IllegalArgumentException, so a catch written for this stub would not match it.
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in resource location: " + id);
        }
        return part;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && namespace.equals(((ResourceLocation) o).namespace)
                && path.equals(((ResourceLocation) o).path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        int byPath = path.compareTo(other.path);
        return byPath != 0 ? byPath : namespace.compareTo(other.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
