// Stand-in for Minecraft's SoundSource, not the game's enum.
package net.minecraft.sounds;

/**
 * Only two of the game's sound categories.
 */
public enum SoundSource { HOSTILE, AMBIENT }
