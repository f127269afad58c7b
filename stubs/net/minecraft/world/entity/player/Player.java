// Stand-in for Minecraft's Player, not the game's class.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Players get mob attributes here, speed 0.7, not the game's 0.1.
 */
public abstract class Player extends LivingEntity {
    static { ATTRIBUTES.put(EntityType.PLAYER, Mob.m_21552_().m_22265_()); }
    /** survival, creative or spectator. */
    public String gameMode = "survival";

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    @Override public float getEyeHeight() { return 1.62F; }
    public boolean m_5833_() { return gameMode.equals("spectator"); } // isSpectator
    public boolean m_7500_() { return gameMode.equals("creative"); } // isCreative
}
