// Stand-in for Minecraft's ResourceLocation, not the game's class.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace, path;

    /**
     * Accepts any characters here; the game's constructor throws on invalid ones.
     */
    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
