// Stand-in for Minecraft's ServerLevelAccessor, not the game's interface.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelReader {}
