// Stand-in for Minecraft's TagKey, not the game's class.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * No registry is kept, so equal locations match across registries, unlike the game's.
 */
public record TagKey<T>(ResourceLocation location) {}
