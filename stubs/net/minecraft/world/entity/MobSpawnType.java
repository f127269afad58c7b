// Stand-in for Minecraft's MobSpawnType, not the game's enum.
package net.minecraft.world.entity;

public enum MobSpawnType { COMMAND, EVENT }
