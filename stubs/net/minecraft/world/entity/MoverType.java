// Stand-in for Minecraft's MoverType, not the game's enum.
package net.minecraft.world.entity;

public enum MoverType { SELF }
