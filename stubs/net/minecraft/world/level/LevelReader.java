// Stand-in for Minecraft's LevelReader, not the game's interface.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {}
