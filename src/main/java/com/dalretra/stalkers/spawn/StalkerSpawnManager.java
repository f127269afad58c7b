package com.dalretra.stalkers.spawn;

import com.dalretra.stalkers.Config;
import com.dalretra.stalkers.entity.StalkerEntity;
import com.dalretra.stalkers.registry.ModEntities;
import com.dalretra.stalkers.util.StalkerUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Periodically evaluates whether to spawn new stalkers near each player, choosing
 * hidden positions (out of the player's view, behind cover).
 */
public class StalkerSpawnManager {

    /**
     * One counter serves every server level, so each ticking dimension advances it and the
     * interval is shared across them.
     */
    private int tickCounter = 0;

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase counts, so each level ticks the counter once, not twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        tickCounter++;
        // If the interval is 0 or 1, a spawn round runs on every counted tick.
        if (tickCounter < Config.spawnIntervalTicks) return;
        tickCounter = 0;

        RandomSource rng = level.m_213780_();

        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_() || player.m_7500_()) continue;
            trySpawnFor(level, player, rng);
        }
    }

    private void trySpawnFor(ServerLevel level, ServerPlayer player, RandomSource rng) {
        // Searches 8 blocks past the farthest spawn distance, so stalkers that have moved somewhat
        // further still count against the cap.
        AABB box = player.m_20191_().m_82400_(Config.maxDistance + 8);
        List<StalkerEntity> existing = level.m_45976_(StalkerEntity.class, box);
        if (existing.size() >= Config.maxPerPlayer) return;

        // Probability of attempting to spawn this round.
        double chance = Config.spawnChance;
        // Prefer dark areas: lower the chance the brighter it is.
        int light = level.m_46803_(player.m_20183_());
        // Light 0 keeps the full chance and light 15 keeps 15%; with chance 0.4 at light 9, 0.4 ×
        // (0.15 + 0.85 × 0.4) = 0.196.
        if (Config.preferDarkness) {
            double darkness = 1.0 - (light / 15.0); // 1 = pitch dark, 0 = bright
            chance *= (0.15 + 0.85 * darkness);   // dark boost
        }
        if (rng.m_188500_() > chance) return;

        EntityType<? extends StalkerEntity> type = pickType(rng);
        BlockPos spawnPos = findHiddenSpawn(level, player, rng);
        if (spawnPos == null) return;

        // Both the type pick and the position search consume randomness before this point, even
        // when the round ends without a spawn.
        StalkerEntity stalker = type.m_20615_(level);
        if (stalker == null) return;
        // The +0.5 offsets center the mob in the block; yaw is random and pitch is level.
        stalker.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5,
                rng.m_188501_() * 360.0F, 0.0F);
        stalker.m_6518_(level, level.m_6436_(spawnPos),
                MobSpawnType.EVENT, null, null);
        level.m_7967_(stalker);
    }

    private EntityType<? extends StalkerEntity> pickType(RandomSource rng) {
        int r = rng.m_188503_(3);
        return switch (r) {
            case 0 -> ModEntities.WATCHER.get();
            case 1 -> ModEntities.CORNER.get();
            default -> ModEntities.MIMIC.get();
        };
    }

    /**
     * Picks a standable position outside the player's view cone, preferring
     * ones with cover between it and the player.
     */
    private BlockPos findHiddenSpawn(ServerLevel level, ServerPlayer player, RandomSource rng) {
        Vec3 eye = player.m_20299_(1.0F);
        int minD = Config.minDistance;
        // Keeps the distance range at least one block wide when the max is not larger than the
        // min.
        int maxD = Math.max(minD + 1, Config.maxDistance);

        // Gives up after 24 columns and returns null, so a round can pass with no spawn.
        for (int attempt = 0; attempt < 24; attempt++) {
            double angle = rng.m_188500_() * Math.PI * 2;
            double dist  = minD + rng.m_188500_() * (maxD - minD);
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * dist);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * dist);
            // Find ground near player Y
            int topY = (int) Math.floor(player.m_20186_()) + 3;
            // Scans 8 heights, from 3 above the player's feet downward, for two air blocks over a
            // floor with a solid top.
            for (int y = topY; y > topY - 8; y--) {
                BlockPos p = new BlockPos(x, y, z);
                boolean feet  = level.m_8055_(p).m_60795_();
                boolean head  = level.m_8055_(p.m_7494_()).m_60795_();
                boolean floor = level.m_8055_(p.m_7495_()).m_60783_(level, p.m_7495_(), Direction.UP);
                if (!(feet && head && floor)) continue;
                // Avoid spawning where player can directly look: check view cone & line of sight
                Vec3 center = new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 1.0, p.m_123343_() + 0.5);
                // A spot inside the cone drops the whole column instead of trying lower heights.
                if (StalkerUtil.isInViewCone(player, center, 0.2)) {
                    break; // too visible, regenerate sample
                }
                // Prefer positions that have cover between them and the player
                boolean clearLos = StalkerUtil.hasLineOfSight(level, eye, center, player);
                // An open-view spot is kept half the time, so covered spots are favored but not
                // required.
                if (clearLos && rng.m_188501_() >= 0.5F) {
                    // Move on; we want some hidden spawns
                    continue;
                }
                return p;
            }
        }
        return null;
    }
}
