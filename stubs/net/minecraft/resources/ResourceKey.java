// Stand-in for Minecraft's ResourceKey, not the game's class.
package net.minecraft.resources;

public class ResourceKey<T> {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) { this.location = location; }
    /**
     * Gives only the location, unlike the game's key, which also names its registry.
     */
    @Override public String toString() { return location.toString(); }
}
