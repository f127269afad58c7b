// Stand-in for Minecraft's LocalPlayer, not the game's class.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) { super(level); }

    /** Takes the game's player's position, rotation and age, as the network would. */
    public void follow(Player p) {
        m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), p.getXRot());
        f_19797_ = p.f_19797_;
    }
}
