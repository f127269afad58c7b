// Stand-in for Minecraft's DamageSource, not the game's class.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * Carries only an attacker; the game's source also holds a damage type.
 */
public record DamageSource(Entity attacker) {}
