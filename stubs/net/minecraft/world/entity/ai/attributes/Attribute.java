// Stand-in for Minecraft's Attribute, not the game's class.
package net.minecraft.world.entity.ai.attributes;

/**
 * Record equality: same name and default make equal keys, unlike the game's identity.
 */
public record Attribute(String name, double defaultValue) {
    @Override public String toString() { return name; }
}
