// Stand-in for Minecraft's client, not the game's class: holds the client's player and level.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_; // player
    public ClientLevel f_91073_; // level

    public static Minecraft m_91087_() { return INSTANCE; } // getInstance
}
