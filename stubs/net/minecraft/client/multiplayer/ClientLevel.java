// Stand-in for Minecraft's ClientLevel, not the game's class: it shows the server level's own entities and blocks.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) { super(true, server); }
}
