package com.dalretra.stalkers.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Visibility helpers for the stalkers.
 */
public final class StalkerUtil {

    private StalkerUtil() {}

    /**
     * @return true if the player is currently looking in the general direction of {@code target}.
     * Cone threshold is the dot product of the look vector vs the direction to target.
     */
    public static boolean isInViewCone(Player player, Vec3 target, double dotThreshold) {
        // A negative threshold widens the cone past 90° from the look direction; 1.0 means dead
        // ahead only.
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Vec3 toTarget = target.m_82546_(player.m_20299_(1.0F));
        // A target at the eye position has no direction, so it counts as seen.
        if (toTarget.m_82556_() < 1e-4) return true;
        toTarget = toTarget.m_82541_();
        return look.m_82526_(toTarget) >= dotThreshold;
    }

    /**
     * @return the player's facing on the ground plane, a unit vector whatever the pitch, so an
     * offset along it keeps its full horizontal distance when the player looks up or down.
     */
    public static Vec3 horizontalLook(Player player) {
        double yaw = Math.toRadians(player.m_146908_());
        return new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
    }

    /**
     * @return true if a block ray-cast between {@code from} and {@code to} is unobstructed —
     * i.e. the player could plausibly see {@code to} from {@code from}.
     */
    public static boolean hasLineOfSight(Level level, Vec3 from, Vec3 to, Entity source) {
        // Only block collision shapes block the ray; fluids are ignored.
        ClipContext ctx = new ClipContext(
                from, to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                source);
        HitResult hr = level.m_45547_(ctx);
        if (hr.m_6662_() == HitResult.Type.MISS) return true;
        // A hit less than one block from the target still counts as visible, so the target's own
        // block or the floor under it does not hide it.
        if (hr instanceof BlockHitResult b) {
            // Direct view if the hit is within a block of the requested target.
            return b.m_82450_().m_82557_(to) < 1.0;
        }
        // Any hit that is neither a miss nor a block hit counts as blocked.
        return false;
    }

    /**
     * Combined "would the player see this stalker?" check. Requires both view cone
     * + line-of-sight.
     */
    public static boolean isObservedBy(Player player, Entity stalker, double dotThreshold) {
        Vec3 eye = player.m_20299_(1.0F);
        // Aims at the entity's mid-height, not at its feet.
        Vec3 entCenter = stalker.m_20182_().m_82520_(0, stalker.m_20206_() * 0.5, 0);
        if (!isInViewCone(player, entCenter, dotThreshold)) return false;
        // The ray uses the stalker as its context entity, while the view cone uses the player's
        // own look.
        return hasLineOfSight(player.m_9236_(), eye, entCenter, stalker);
    }
}
