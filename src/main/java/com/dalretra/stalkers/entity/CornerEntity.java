package com.dalretra.stalkers.entity;

import com.dalretra.stalkers.registry.ModSounds;
import com.dalretra.stalkers.util.StalkerUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * "The Corner". Peeks from corners, briefly leans toward the player and vanishes, and
 * relocates to another corner while unobserved. Phases:
 *   0: peeks from corners; vanishes or leans when the player comes close.
 *   1: slow roamer; knocks on walls.
 *   2: hides behind trees near the player, then lunges with a scream.
 *   3: leans often and follows while unobserved.
 *   4: walks toward the player, faster while unobserved, and screams up close.
 */
public class CornerEntity extends StalkerEntity {

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("stalkers", "textures/entity/corner.png");

    private static final double VIEW_DOT = 0.45;
    private static final double APPROACH_DISTANCE = 5.0;

    private int leanTimer = 0;
    private int relocateCooldown = 0;
    private int knockCooldown = 120;
    private int cueCooldown = 100;
    private int scareTimer = 0;
    private boolean hidingAtTree = false;
    /** Trunk BlockPos currently hidden behind. */
    private BlockPos treeAnchor = null;

    public CornerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Both values count server ticks; at 20 ticks per second these are 90 and 30 seconds.
        this.lifetime = 1800;
        this.phaseTimer = 600;
        this.setRenderAlpha(0.85F);
    }

    @Override
    public int maxPhase() {
        return 4;
    }

    @Override
    public ResourceLocation scareTexture() {
        return TEXTURE;
    }

    @Override
    protected void onPhaseChanged(int newPhase) {
        // Any phase change drops an ongoing tree ambush so a later phase 2 must find a tree again.
        this.hidingAtTree = false;
        this.treeAnchor = null;
        if (newPhase == 2) {
            playHere(ModSounds.KNOCK.get(), 0.7F, 0.8F);
        }
    }

    @Override
    protected void stalkerServerTick() {
        // screaming overrides everything
        if (scareTimer > 0) {
            handleScream();
            return;
        }

        Player player = nearestPlayer(26.0);
        if (player == null) {
            return;
        }

        faceHold(player);
        // Escalation is ticked only while a player is within 26 blocks, so phase time does not
        // pass while the stalker is alone.
        autoEscalate();
        ambientWhisper();
        if (relocateCooldown > 0) {
            relocateCooldown--;
        }

        // A lean in progress blocks all phase behavior until it finishes and vanishes.
        if (leanTimer > 0) {
            doLean(player);
            return;
        }

        switch (getPhase()) {
            case 0 -> phasePeek(player);
            case 1 -> phaseRoamer(player);
            case 2 -> phaseTreeAmbush(player);
            case 3 -> phaseLeaner(player);
            default -> phaseScreamChase(player);
        }
    }

    // =========================================================================
    //  PHASE 0, peeks then disappears
    // =========================================================================

    private void phasePeek(Player player) {
        partialReveal();
        boolean observed = isObservedBy(player, VIEW_DOT);
        double dist = m_20270_(player);

        // Being too close always ends the peek: a 70% chance of vanishing at once, otherwise a
        // lean first.
        if (dist < APPROACH_DISTANCE) {
            if (f_19796_.m_188501_() < 0.7F) {
                hideInstant();
            } else {
                startLean();
            }
            return;
        }

        // occasionally relocate while unobserved
        if (!observed && relocateCooldown == 0 && f_19796_.m_188501_() < 0.02F) {
            relocate(player);
        }
    }

    // =========================================================================
    //  PHASE 1, roamer with wall knocks
    // =========================================================================

    private void phaseRoamer(Player player) {
        partialReveal();
        knockOnWall();
        boolean observed = isObservedBy(player, VIEW_DOT);
        double dist = m_20270_(player);

        // The 50% roll is made every tick, so a lean starts almost at once within range.
        if (dist < APPROACH_DISTANCE && f_19796_.m_188501_() < 0.5F) {
            startLean();
            return;
        }

        if (!observed && relocateCooldown == 0 && f_19796_.m_188501_() < 0.05F) {
            relocate(player);
        } else if (!observed) {
            // only crawl while unobserved; freeze the moment it's looked at
            followWhileUnseen(player, 0.05);
        }
    }

    // =========================================================================
    //  PHASE 2, tree ambush
    // =========================================================================

    private void phaseTreeAmbush(Player player) {
        // While hiding, no alpha reset, knocks or relocation happen; only distance decides what
        // comes next.
        if (hidingAtTree && treeAnchor != null) {
            // standing at the tree: wait silently
            this.setRenderAlpha(0.9F);

            double dist = m_20270_(player);
            // lunge once the player comes within striking range
            if (dist < 4.0) {
                screamLunge(player);
                return;
            }
            // Between 4 and 16 blocks it keeps waiting; past 16 the next tick searches for a tree
            // again.
            if (dist > 16.0) {
                // player walked too far away, abort back to scanning
                hidingAtTree = false;
            }
            return;
        }

        // not yet hiding: try to claim a tree opposite the player. failing that, fall back to peeking
        if (hideBehindTree(player)) {
            hidingAtTree = true;
            this.setRenderAlpha(0.9F);
        } else {
            // Peeking is the fallback, so a failed tree search can still vanish, lean or relocate
            // this tick.
            phasePeek(player);
        }
    }

    // =========================================================================
    //  PHASE 3, stalking leaner
    // =========================================================================

    private void phaseLeaner(Player player) {
        partialReveal();
        boolean observed = isObservedBy(player, VIEW_DOT);

        // The 5% lean roll runs even while observed, which is what makes phase 3 lean far more
        // often.
        if (f_19796_.m_188501_() < 0.05F) {
            startLean();
            return;
        }
        if (!observed) {
            followWhileUnseen(player, 0.08);
            if (relocateCooldown == 0 && f_19796_.m_188501_() < 0.04F) {
                relocate(player);
            }
        }
    }

    // =========================================================================
    //  PHASE 4, walking toward you, faster while unobserved
    // =========================================================================

    private void phaseScreamChase(Player player) {
        this.setRenderAlpha(1.0F);
        boolean observed = isObservedBy(player, VIEW_DOT);

        // Both branches move forward; being watched only lowers the step from 0.17 to 0.05.
        if (!observed) {
            // unobserved: move quickly
            followWhileUnseen(player, 0.17);
        } else {
            // observed: still creeps forward, just slower
            followWhileUnseen(player, 0.05);
        }

        // A 3.2-block radius, smaller than phase 2's 4, because it triggers while the stalker is
        // already closing in.
        if (m_20270_(player) < 3.2) {
            screamLunge(player);
        } else if (f_19796_.m_188501_() < 0.01F) {
            playHere(ModSounds.DISTANT_SCREAM.get(), 0.7F, 1.0F);
        }
    }

    // =========================================================================
    //  shared behavior
    // =========================================================================

    /** Brief visible lean toward the player before vanishing. */
    private void startLean() {
        // Eight ticks of lean; the vanish happens on the tick the timer reaches zero.
        this.leanTimer = 8;
        playHere(ModSounds.WHISPERS.get(), 0.8F, 0.8F + f_19796_.m_188501_() * 0.2F);
    }

    private void doLean(Player player) {
        this.leanTimer--;
        // lean slightly toward player and show more
        stepToward(player.m_20185_(), player.m_20189_(), 0.06);
        this.setRenderAlpha(1.0F);
        if (this.leanTimer == 0) {
            vanish();
        }
    }

    private void hideInstant() {
        vanish();
    }

    /** Reposition to a wall-adjacent spot out of the player's view, scanning a ring around the player. */
    private void relocate(Player player) {
        BlockPos corner = findCorner(player, 6, 14);
        if (corner != null) {
            this.m_7678_(corner.m_123341_() + 0.5, corner.m_123342_(), corner.m_123343_() + 0.5, this.m_146908_(), 0.0F);
            // The cooldown is set only after a successful move; a failed search lets the next tick
            // try again.
            this.relocateCooldown = 100;
        }
    }

    private void followWhileUnseen(Player player, double speed) {
        // step toward the player at the given speed
        stepToward(player.m_20185_(), player.m_20189_(), speed);
    }

    /** Partially visible. */
    private void partialReveal() {
        this.setRenderAlpha(0.85F);
    }

    private void knockOnWall() {
        // Pre-decrement means the first knock comes after 120 ticks, then every 120 to 279 ticks.
        if (--knockCooldown <= 0) {
            playHere(ModSounds.KNOCK.get(), 0.7F, 0.8F + f_19796_.m_188501_() * 0.3F);
            knockCooldown = 120 + f_19796_.m_188503_(160);
        }
    }

    private void ambientWhisper() {
        if (--cueCooldown <= 0) {
            playHere(ModSounds.WHISPERS.get(), 0.4F, 0.7F);
            // Repeats every 120 to 319 ticks after the first whisper at 100.
            cueCooldown = 120 + f_19796_.m_188503_(200);
        }
    }

    private void screamLunge(Player player) {
        faceHold(player);
        this.setRenderAlpha(1.0F);
        this.setScaring(true);
        playHere(ModSounds.SCREAM.get(), 1.0F, 1.0F);
        // Twenty ticks of scream; handleScream takes over every tick until it reaches zero and
        // vanishes.
        this.scareTimer = 20;
        // Cleared so that if the stalker is still present after the scream, phase 2 looks for a
        // new tree instead of resuming the old wait.
        this.hidingAtTree = false;
    }

    private void handleScream() {
        Player player = nearestPlayer(20.0);
        if (player != null) {
            faceHold(player);
            // keep moving toward the player during the scream
            stepToward(player.m_20185_(), player.m_20189_(), 0.22);
        }
        if (--scareTimer == 0) {
            setScaring(false);
            vanish();
        }
    }

    private void faceHold(Player player) {
        lookAt(player);
    }

    private void autoEscalate() {
        // A negative timer disables escalation; phases 2 and above are only reached by other
        // means.
        if (phaseTimer < 0 || getPhase() >= 2) {
            return; // automatic escalation only up to phase 2
        }
        if (--phaseTimer <= 0) {
            escalatePhase();
            // The timer is reset only after automatic escalation, giving another 600 ticks before
            // the next step.
            phaseTimer = 600;
        }
    }

    // =========================================================================
    //  world scanning
    // =========================================================================

    /** Ring-scan for a standable block adjacent to a wall, outside the player's view cone. */
    private BlockPos findCorner(Player player, int minR, int maxR) {
        for (int attempt = 0; attempt < 16; attempt++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2.0;
            // A random radius within [minR, maxR), e.g. 6 to 14 blocks for relocate.
            double r = minR + f_19796_.m_188500_() * (maxR - minR);
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * r);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * r);
            int topY = (int) Math.floor(player.m_20186_()) + 2;
            BlockPos p = findStandable(x, topY, z, 6);
            if (p == null || !touchesWall(p)) {
                continue;
            }
            // The check uses a point one block above the feet, near body center, so partly hidden
            // spots still count as seen.
            Vec3 c = new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 1.0, p.m_123343_() + 0.5);
            if (!StalkerUtil.isInViewCone(player, c, VIEW_DOT)) {
                return p;
            }
        }
        return null;
    }

    /** Finds a tree near the player and stands just behind the trunk, away from the player.
     *  Returns false if no tree or no standing spot behind it is found. */
    private boolean hideBehindTree(Player player) {
        BlockPos trunk = findTree(player, 5, 15);
        if (trunk == null) {
            return false;
        }
        // The anchor is kept even if no standing spot is found below; phaseTreeAmbush only trusts
        // it together with hidingAtTree.
        this.treeAnchor = trunk;

        // direction FROM the player THROUGH the trunk, that's behind it
        Vec3 dir = new Vec3(trunk.m_123341_() + 0.5 - player.m_20185_(), 0.0, trunk.m_123343_() + 0.5 - player.m_20189_());
        // A trunk at the player's own column gives a near-zero vector that cannot be normalized,
        // so a fixed direction is used.
        if (dir.m_82556_() < 1.0E-4) {
            dir = new Vec3(1.0, 0.0, 0.0);
        }
        dir = dir.m_82541_();
        // stand ~1 block behind the trunk, along that vector
        double x = trunk.m_123341_() + 0.5 + dir.f_82479_ * 1.0;
        double z = trunk.m_123343_() + 0.5 + dir.f_82481_ * 1.0;
        BlockPos stand = findStandable((int) Math.floor(x), trunk.m_123342_() + 2, (int) Math.floor(z), 6);
        if (stand == null) {
            return false;
        }
        this.m_7678_(stand.m_123341_() + 0.5, stand.m_123342_(), stand.m_123343_() + 0.5, this.m_146908_(), 0.0F);
        playHere(ModSounds.KNOCK.get(), 0.4F, 0.7F);
        return true;
    }

    private BlockPos findTree(Player player, int minR, int maxR) {
        Level level = this.m_9236_();
        int py = (int) Math.floor(player.m_20186_());
        for (int attempt = 0; attempt < 40; attempt++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2.0;
            double r = minR + f_19796_.m_188500_() * (maxR - minR);
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * r);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * r);
            // The search goes from three above to three below the player's feet, so trees on
            // nearby slopes are still found.
            for (int dy = 3; dy >= -3; dy--) {
                BlockPos p = new BlockPos(x, py + dy, z);
                // A block counts as a trunk if it is a log with another log above it, or with
                // leaves two blocks up.
                if (level.m_8055_(p).m_204336_(BlockTags.f_13106_)
                        && (level.m_8055_(p.m_7494_()).m_204336_(BlockTags.f_13106_)
                        || level.m_8055_(p.m_6630_(2)).m_204336_(BlockTags.f_13035_))) {
                    return p;
                }
            }
        }
        return null;
    }

}
