// Stand-in for Minecraft's DifficultyInstance, not the game's class.
package net.minecraft.world;

/**
 * Holds no difficulty values, unlike the game's.
 */
public class DifficultyInstance {}
