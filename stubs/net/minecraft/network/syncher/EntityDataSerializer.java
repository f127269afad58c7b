// Stand-in for Minecraft's EntityDataSerializer, not the game's interface (no network, so nothing to write).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {}
