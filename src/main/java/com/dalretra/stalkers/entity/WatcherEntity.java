package com.dalretra.stalkers.entity;

import com.dalretra.stalkers.registry.ModSounds;
import com.dalretra.stalkers.util.StalkerUtil;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * THE WATCHER
 *
 * Creeps toward you while you look away. The moment you LOOK AT it, it
 * freezes and "stares" — it uses the view-cone check, not line-of-sight.
 *
 * Phase behavior:
 *  - 0 DORMANT : slow approach only while unobserved.
 *  - 1 CREEPER : faster; occasionally teleports behind you on quick turns.
 *  - 2 BLINKER : teleports behind you more often on quick turns; flickers.
 *  - 3 SWARM   : blinks to random spots out of your view; distant screams.
 *  - 4 RELENTLESS: charges while unobserved, keeps creeping while watched,
 *                  and screams once close.
 *
 * In phases 0-2 it vanishes when you get too close.
 */
public class WatcherEntity extends StalkerEntity {

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("stalkers", "textures/entity/watcher.png");

    /**
     * The dot-product threshold for the view cone. Higher values need the player to look more
     * directly at the Watcher.
     */
    private static final double VIEW_DOT = 0.40;       // observation cone tolerance
    private static final double STOP_DISTANCE = 2.6;   // vanish when the player gets this close


    /**
     * NaN means "no previous sample", so the first quick-turn check never reports a turn.
     */
    private float prevPlayerYaw = Float.NaN;
    private int repositionCooldown = 0;
    private int flickerTimer = 0;
    private int cueCooldown = 80;
    private int blinkCooldown = 0;
    private int scareTimer = 0;

    public WatcherEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // 2000 ticks.
        this.lifetime = 20 * 100;   // ~100s, then dismissed
        // 500 ticks per step, but auto escalation stops at phase 2.
        this.phaseTimer = 20 * 25;  // fast escalation: every ~25s
    }

    @Override public int maxPhase() { return 4; }
    @Override public ResourceLocation scareTexture() { return TEXTURE; }

    @Override
    protected void onPhaseChanged(int phase) {
        // Phase 0 is silent. It is also applied when loading a saved phase of 1 or more.
        if (phase >= 1) playHere(ModSounds.WHISPERS.get(), 0.5f, 0.6f);
    }

    @Override
    protected void stalkerServerTick() {
        // A running scare finishes even if every player has left range.
        if (scareTimer > 0) {
            scareTimer--;
            if (scareTimer == 0) { setScaring(false); vanish(); }
            return;
        }

        Player p = nearestPlayer(30);
        if (p == null) return;

        // only the nearest player within 30 blocks is targeted
        faceHold(p);
        // Escalation happens before the proximity check, so the phase used for vanishing already
        // includes this tick's step.
        autoEscalate();

        // Returning here skips everything else once the Watcher has been removed.
        if (vanishIfClose(p)) return;

        boolean observed = isObservedBy(p, VIEW_DOT);
        flickerVisibility(observed);
        ambientWhisper();

        switch (getPhase()) {
            case 0 -> phaseDormant(p, observed);
            case 1 -> phaseCreeper(p, observed);
            case 2 -> phaseBlinker(p, observed);
            case 3 -> phaseSwarm(p, observed);
            default -> phaseRelentless(p, observed);
        }
    }

    // ---- Phase 0: slow, patient creep only while unobserved ----
    private void phaseDormant(Player p, boolean observed) {
        if (observed) { stareFreeze(); return; }
        creepToward(p, 0.035); // blocks per tick
    }

    // ---- Phase 1: quicker creep, occasional teleport behind on quick turns ----
    private void phaseCreeper(Player p, boolean observed) {
        if (observed) { stareFreeze(); return; }
        creepToward(p, 0.07);
        // detectQuickTurn runs before the random roll, so the stored yaw is refreshed every tick
        // in this phase.
        if (detectQuickTurn(p) && f_19796_.m_188501_() < 0.05f) {
            teleportBehind(p, 4 + f_19796_.m_188500_() * 2);
        }
    }

    // ---- Phase 2: Blinker — blink-behind on quick turns; partial fade flicker ----
    private void phaseBlinker(Player p, boolean observed) {
        if (observed) { stareFreeze(); }
        else { creepToward(p, 0.06); }
        // Calling detectQuickTurn first also counts down repositionCooldown. In phases that skip
        // it, the cooldown stays frozen.
        if (detectQuickTurn(p) && repositionCooldown == 0 && f_19796_.m_188501_() < 0.18f) {
            teleportBehind(p, 3 + f_19796_.m_188500_() * 2);
            // 80 ticks, or 4 seconds, between blinks behind the player.
            repositionCooldown = 80;
        }
    }

    // ---- Phase 3: Swarm — blinks to spots out of view around the player; distant screams ----
    private void phaseSwarm(Player p, boolean observed) {
        if (!observed) {
            creepToward(p, 0.05);
            blinkAround(p);
        } else stareFreeze();
        distantScream();
    }

    // ---- Phase 4: Relentless — charges in fast when not watched and
    // screams once close. ----
    private void phaseRelentless(Player p, boolean observed) {
        heartbeatBuildup(p);
        if (!observed) {
            creepToward(p, 0.16);          // charges at the player
        } else {
            creepToward(p, 0.02);          // slow creep while watched
        }
        // The scare uses full 3D distance. screamAtPlayer keeps resetting scareTimer to 18, but
        // the Watcher returns early while the timer is running, so it fires once.
        if (m_20270_(p) < 3.2) screamAtPlayer(p);
    }

    // ===== Helpers =====
    private void stareFreeze() {
        // stand still while observed inside the cone
        this.m_21573_().m_26573_();
        // Horizontal velocity is zeroed and vertical velocity is kept, so it does not float.
        this.m_20334_(0, this.m_20184_().f_82480_, 0);
        setRenderAlpha(1.0f);
    }

    private void creepToward(Player p, double speed) {
        stepToward(p.m_20185_(), p.m_20189_(), speed);
    }

    private boolean detectQuickTurn(Player p) {
        float yawNow = p.m_146908_();
        boolean quick = false;
        if (!Float.isNaN(prevPlayerYaw)) {
            float diff = Math.abs(Mth.m_14177_(yawNow - prevPlayerYaw));
            // The difference is wrapped to -180..180 first, so turning from 170 to -170 counts as
            // 20 degrees, not 340.
            quick = diff > 45f;
        }
        prevPlayerYaw = yawNow;
        if (repositionCooldown > 0) repositionCooldown--;
        return quick;
    }

    private void teleportBehind(Player p, double dist) {
        Vec3 back = StalkerUtil.horizontalLook(p).m_82490_(-1);
        double nx = p.m_20185_() + back.f_82479_ * dist;
        double nz = p.m_20189_() + back.f_82481_ * dist;
        if (teleportToGround(nx, nz, p)) {
            playHere(ModSounds.APPEAR.get(), 0.7f, 0.7f);
        }
    }

    private void blinkAround(Player p) {
        if (blinkCooldown > 0) { blinkCooldown--; return; }
        // Up to 8 random tries in a ring 5 to 13 blocks out. If none is both out of view and
        // standable, no teleport happens and no cooldown is set.
        for (int i = 0; i < 8; i++) {
            double ang = f_19796_.m_188500_() * Math.PI * 2;
            double r = 5 + f_19796_.m_188500_() * 8;
            double nx = p.m_20185_() + Math.cos(ang) * r;
            double nz = p.m_20189_() + Math.sin(ang) * r;
            Vec3 cand = new Vec3(nx, p.m_20186_() + 1, nz);
            // Candidates are tested at 1 block above the player's feet.
            if (!StalkerUtil.isInViewCone(p, cand, 0.2)) { // only out of view
                if (teleportToGround(nx, nz, p)) {
                    // 6 to 15 ticks before the next blink.
                    blinkCooldown = 6 + f_19796_.m_188503_(10);
                    return;
                }
            }
        }
    }

    private void flickerVisibility(boolean observed) {
        // Phases 0 and 1 are always fully opaque.
        if (getPhase() < 2) { setRenderAlpha(1.0f); return; } // phases 0 and 1
        if (flickerTimer > 0) flickerTimer--;
        if (f_19796_.m_188501_() < 0.08f) {
            // When unobserved, the Watcher disappears on about 8% of ticks and otherwise sits at
            // 0.85. When observed, it is always solid.
            setRenderAlpha(observed ? 1.0f : 0.0f); // brief flicker out
        } else {
            setRenderAlpha(observed ? 1.0f : 0.85f);
        }
    }

    private void ambientWhisper() {
        if (--cueCooldown <= 0) {
            playHere(ModSounds.WHISPERS.get(), 0.4f, 0.7f + f_19796_.m_188501_()*0.3f);
            // Next whisper in 100 to 299 ticks.
            cueCooldown = 100 + f_19796_.m_188503_(200);
        }
    }

    private void distantScream() {
        if (f_19796_.m_188501_() < 0.004f) playHere(ModSounds.DISTANT_SCREAM.get(), 0.5f, 0.8f);
    }

    private void screamAtPlayer(Player p) {
        faceHold(p);
        setRenderAlpha(1.0f);
        setScaring(true);
        playHere(ModSounds.SCREAM.get(), 1.0f, 1.0f);
        scareTimer = 18; // end the full-screen jumpscare after ~0.9s
    }

    private void heartbeatBuildup(Player p) {
        // One beat per second. For example, at 10 blocks the pitch is 1.1.
        if (serverTicks % 20 == 0) {
            double d = m_20270_(p);
            float pitch = (float) Mth.m_14008_(1.4 - d * 0.03, 0.8, 1.4);
            playAt(p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.HEARTBEAT.get(), SoundSource.HOSTILE, 0.6f, pitch);
        }
    }

    /** In phases 0-2, vanishes once the player is within STOP_DISTANCE; returns true if it did. */
    private boolean vanishIfClose(Player p) {
        // Uses full 3D distance, so a player 2 blocks away but directly above still triggers the
        // vanish.
        if (getPhase() <= 2 && m_20270_(p) < STOP_DISTANCE) {
            playHere(ModSounds.APPEAR.get(), 0.5f, 0.6f);
            vanish();
            return true;
        }
        return false;
    }

    private void faceHold(Player p) { lookAt(p); }

    private void autoEscalate() {
        // A negative phaseTimer turns off automatic escalation.
        if (phaseTimer < 0) return;
        if (getPhase() >= 2) return;
        // Escalate and rearm for another 500 ticks.
        if (--phaseTimer <= 0) { escalatePhase(); phaseTimer = 20 * 25; }
    }
}
