// Stand-in for Minecraft's SpawnGroupData, not the game's interface.
package net.minecraft.world.entity;

public interface SpawnGroupData {}
