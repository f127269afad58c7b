/*
 * Drives an invisible stalker that haunts the nearest player within 28 blocks with fake sounds,
 * brief flashes in front of them and, in later phases, a full-screen jumpscare after which it is
 * removed. Each server tick first runs out any active jumpscare or flash, which pauses escalation
 * and sounds. It then advances the phase clock, plays ambient sounds or counts down a silence, and
 * rolls the current phase's random actions. Flashes and jumpscares share teleportInFront, so the
 * mimic only appears where standable ground is found.
 */
package com.dalretra.stalkers.entity;

import com.dalretra.stalkers.registry.ModSounds;
import com.dalretra.stalkers.util.StalkerUtil;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MimicEntity extends StalkerEntity {

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("stalkers", "textures/entity/mimic.png");

    /**
     * Ticks left in a flash; while above zero the mimic only faces the player.
     */
    private int showTimer = 0;
    /**
     * Ticks left in the jumpscare; reaching zero clears the scare flag and removes the mimic.
     */
    private int jumpscareTimer = 0;
    private int soundCooldown = 40;
    private int silenceTimer = 0;

    public MimicEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // 2000 ticks outlasts three escalations of 600 ticks (1800), leaving about 200 ticks in
        // phase 3 if escalation never pauses.
        this.lifetime = 2000;
        this.phaseTimer = 600;
        // Starts fully transparent; it becomes visible only during flashes and jumpscares.
        setRenderAlpha(0f);
    }

    @Override public int maxPhase() { return 4; }
    @Override public ResourceLocation scareTexture() { return TEXTURE; }
    public boolean isJumpscaring() { return isScaring(); }

    @Override
    protected void stalkerServerTick() {
        // With no player in range the mimic is hidden, and all of its timers and escalation stop.
        Player p = nearestPlayer(28);
        if (p == null) { setRenderAlpha(0f); return; }

        // jumpscare face animation
        if (jumpscareTimer > 0) {
            faceHold(p);
            jumpscareTimer--;
            if (jumpscareTimer == 0) { setScaring(false); vanish(); }
            return;
        }
        if (showTimer > 0) {
            faceHold(p);
            showTimer--;
            if (showTimer == 0) setRenderAlpha(0f);
            return;
        }

        // Runs only once both timers are idle, so escalation pauses while a flash or jumpscare is
        // showing.
        autoEscalate();

        // paranoia ambient sounds, with occasional stretches of silence
        if (silenceTimer > 0) { silenceTimer--; }
        else if (f_19796_.m_188501_() < 0.01f) { randomSilence(); }
        else paranoiaSounds(p);

        switch (getPhase()) {
            case 0 -> { /* sounds only */ }
            // Per-tick chances: 0.004 averages one attempt every 250 ticks, and a failed teleport
            // shows nothing.
            case 1 -> { tryFlash(p, 0.004f); }
            case 2 -> {
                tryFlash(p, 0.006f);
                if (f_19796_.m_188501_() < 0.01f) mimicVoice(p);
            }
            case 3 -> {
                tryFlash(p, 0.004f);
                tryJumpscare(p, 0.0008f);
            }
            // Phase 4 is never reached by autoEscalate, only through setPhase, for example from
            // the saved Phase tag.
            default -> { // phase 4
                heartbeatBuildup(p);
                invisibleStalk(p);
                tryFlash(p, 0.008f);
                tryJumpscare(p, 0.004f);
            }
        }
    }

    private void paranoiaSounds(Player p) {
        soundCooldown--;
        if (soundCooldown > 0) return;
        int choice = f_19796_.m_188503_(4);
        switch (choice) {
            case 0 -> footstepsTrail(p);
            case 1 -> breathClose(p);
            case 2 -> fakeBlockBreak(p);
            default -> playFakeSound(p, ModSounds.WHISPERS.get());
        }
        // The next cue waits between 40 and 199 ticks.
        soundCooldown = 40 + f_19796_.m_188503_(160);
    }
    private void playFakeSound(Player p, SoundEvent snd) {
        // Adding PI to the player's yaw points behind them, with up to half a radian of jitter
        // either way. The sound lands 1.5 to 5.5 blocks away and up to one block above the feet.
        double ang = Math.toRadians(p.m_146908_()) + Math.PI + (f_19796_.m_188500_() - 0.5);
        double d = 1.5 + f_19796_.m_188500_() * 4.0;
        double x = p.m_20185_() - Math.sin(ang) * d;
        double z = p.m_20189_() + Math.cos(ang) * d;
        double y = p.m_20186_() + f_19796_.m_188500_();
        playAt(x, y, z, snd, SoundSource.AMBIENT, 0.6f + f_19796_.m_188501_() * 0.3f, 0.85f + f_19796_.m_188501_() * 0.3f);
    }
    private void footstepsTrail(Player p) { playFakeSound(p, ModSounds.FOOTSTEPS.get()); }
    private void fakeBlockBreak(Player p) { playFakeSound(p, ModSounds.BLOCK_BREAK.get()); }

    private void breathClose(Player p) {
        // breathing right behind the player
        Vec3 behind = StalkerUtil.horizontalLook(p).m_82490_(-1.0);
        // 1.2 blocks opposite the horizontal look, at eye height.
        double x = p.m_20185_() + behind.f_82479_ * 1.2;
        double z = p.m_20189_() + behind.f_82481_ * 1.2;
        playAt(x, p.m_20188_(), z, ModSounds.BREATHING.get(), SoundSource.AMBIENT, 0.8f, 1.0f);
    }

    private void mimicVoice(Player p) {
        // voice mimic: plays at the player's eye position
        playAt(p.m_20185_(), p.m_20188_(), p.m_20189_(), ModSounds.VOICE.get(), SoundSource.AMBIENT, 0.7f, 0.95f + f_19796_.m_188501_()*0.1f);
    }

    private void tryFlash(Player p, float chance) {
        if (f_19796_.m_188501_() < chance) {
            if (teleportInFront(p, 3 + f_19796_.m_188500_()*3)) flashInFront();
        }
    }
    private void flashInFront() {
        setRenderAlpha(1f);
        // Shows for 4 to 10 ticks.
        showTimer = 4 + f_19796_.m_188503_(7);
        playHere(ModSounds.APPEAR.get(), 0.6f, 0.7f);
    }

    private void tryJumpscare(Player p, float chance) {
        if (f_19796_.m_188501_() < chance) {
            if (teleportInFront(p, 1.6 + f_19796_.m_188500_())) strongJumpscare();
        }
    }
    private void strongJumpscare() {
        setRenderAlpha(1f);
        jumpscareTimer = 16;
        setScaring(true);
        playHere(ModSounds.JUMPSCARE.get(), 1.0f, 1.0f);
    }

    private void heartbeatBuildup(Player p) {
        if (serverTicks % 18 == 0) {
            double d = m_20270_(p);
            // Pitch rises as the player nears: at 10 blocks it is 1.4 - 0.3 = 1.1, and from 20
            // blocks on it is clamped to 0.8.
            float pitch = (float) Mth.m_14008_(1.4 - d*0.03, 0.8, 1.4);
            playAt(p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.HEARTBEAT.get(), SoundSource.HOSTILE, 0.5f, pitch);
        }
    }

    /**
     * Silence lasts 60 to 179 ticks.
     */
    private void randomSilence() { silenceTimer = 60 + f_19796_.m_188503_(120); }

    /**
     * Moves 0.08 blocks per tick while still transparent.
     */
    private void invisibleStalk(Player p) { stepToward(p.m_20185_(), p.m_20189_(), 0.08); }

    private boolean teleportInFront(Player p, double dist) {
        Vec3 look = StalkerUtil.horizontalLook(p);
        double x = p.m_20185_() + look.f_82479_ * dist;
        double z = p.m_20189_() + look.f_82481_ * dist;
        // Ground is searched down 8 blocks from two above the player's feet. On failure the mimic
        // stays put and the caller shows nothing.
        if (teleportToGround(x, z, p)) { faceHold(p); return true; }
        return false;
    }
    private void faceHold(Player p) { lookAt(p); }

    private void autoEscalate() {
        // A negative timer disables automatic escalation. After each step it is reset to 600
        // ticks.
        if (phaseTimer < 0) return;
        if (getPhase() >= 3) return;
        if (--phaseTimer <= 0) { escalatePhase(); phaseTimer = 600; }
    }
}
