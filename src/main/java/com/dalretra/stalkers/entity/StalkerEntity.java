package com.dalretra.stalkers.entity;

import com.dalretra.stalkers.util.StalkerUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Base class shared by the horror stalkers.
 *
 * Holds the synced render alpha, phase and scare state, a limited lifetime,
 * and the shared movement, sound and teleport helpers. Any hit on the server
 * dismisses the stalker instead of harming it.
 */
public abstract class StalkerEntity extends Monster {

    /**
     * Alpha, phase and scare state are synced entity data, so server-side setters reach the client
     * renderer.
     */
    protected static final EntityDataAccessor<Float>   DATA_ALPHA =
            SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Integer> DATA_PHASE =
            SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135028_);
    /** When true, the client renders the full-screen scare face texture. */
    protected static final EntityDataAccessor<Boolean> DATA_SCARE =
            SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Mimic and Watcher both end a scare by clearing this flag before vanish, so the face never
     * stays on screen.
     */
    public boolean isScaring() { return this.f_19804_.m_135370_(DATA_SCARE); }
    public void setScaring(boolean v) { this.f_19804_.m_135381_(DATA_SCARE, v); }
    /** Texture drawn full-screen when scaring. Override per species. */
    public abstract ResourceLocation scareTexture();

    /**
     * Decremented once per server tick in the tick override, and saved under "Lifetime".
     */
    protected int lifetime;       // ticks until dismissal
    /**
     * Counts server ticks since load. It is not saved, so modulo cadences restart after a reload.
     */
    protected int serverTicks;    // internal stage clock
    /**
     * Subclasses treat a negative value as "never auto-escalate".
     */
    protected int phaseTimer;     // escalation timer

    protected StalkerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_20225_(true);
        this.f_19811_ = true; // glides through blocks
        // 1200 ticks by default. Subclasses override this after calling super.
        this.lifetime = 20 * 60;
    }

    public static AttributeSupplier.Builder createStalkerAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 6)
                .m_22268_(Attributes.f_22279_, 0.18)
                .m_22268_(Attributes.f_22277_, 48)
                .m_22268_(Attributes.f_22278_, 1);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Entities start fully opaque at phase 0 with no scare. Subclasses change these values in
        // their constructors.
        this.f_19804_.m_135372_(DATA_ALPHA, 1.0f);
        this.f_19804_.m_135372_(DATA_PHASE, 0);
        this.f_19804_.m_135372_(DATA_SCARE, false);
    }

    // ===== Phase (0..maxPhase escalation) =====
    public int getPhase() { return this.f_19804_.m_135370_(DATA_PHASE); }
    public void setPhase(int p) {
        // Out-of-range values are clamped to 0..maxPhase, so a corrupt saved phase cannot select a
        // missing branch.
        int clamped = Math.max(0, Math.min(maxPhase(), p));
        this.f_19804_.m_135381_(DATA_PHASE, clamped);
        // The hook fires even when the value did not change, for example when loading an equal
        // phase.
        onPhaseChanged(clamped);
    }
    public abstract int maxPhase();
    protected void onPhaseChanged(int phase) {}

    /** Escalate one phase; safe to call repeatedly (caps at maxPhase). */
    protected void escalatePhase() {
        // This does nothing at maxPhase, so repeated calls never re-trigger onPhaseChanged.
        if (getPhase() < maxPhase()) setPhase(getPhase() + 1);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Phase", getPhase());
        tag.m_128405_("Lifetime", this.lifetime);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each tag is optional. A missing key keeps the constructor default.
        if (tag.m_128441_("Phase")) setPhase(tag.m_128451_("Phase"));
        if (tag.m_128441_("Lifetime")) this.lifetime = tag.m_128451_("Lifetime");
    }

    // ===== Render alpha (read by client renderer) =====
    public float getRenderAlpha() { return this.f_19804_.m_135370_(DATA_ALPHA); }
    /**
     * Alpha is always stored in 0..1.
     */
    public void setRenderAlpha(float a) { this.f_19804_.m_135381_(DATA_ALPHA, Math.max(0f, Math.min(1f, a))); }

    // ===== Player helpers =====
    protected Player nearestPlayer(double range) {
        return this.m_9236_().m_45930_(this, range);
    }

    protected void lookAt(Player p) {
        double dx = p.m_20185_() - m_20185_();
        double dz = p.m_20189_() - m_20189_();
        // atan2 gives the angle from +X. Subtracting 90 degrees converts it to the yaw convention,
        // so a player due +Z gives a yaw of 0.
        float yaw = (float)(Mth.m_14136_(dz, dx) * (180D / Math.PI)) - 90F;
        this.m_146922_(yaw);
        // Body and head are set to the same yaw so the renderer shows the stalker squarely facing
        // the player.
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    /** True if the player is looking toward this stalker within the given
     *  view-cone threshold. */
    protected boolean isObservedBy(Player p, double dotThreshold) {
        return StalkerUtil.isObservedBy(p, this, dotThreshold);
    }

    // ===== Damage voiding & death =====
    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        // Client calls and already dead stalkers are ignored.
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return false;
        // Any hit dispels the stalker, but never harms it.
        vanish();
        // Returning false reports that no damage was taken, so knockback and hurt effects are not
        // applied.
        return false;
    }

    public void vanish() {
        this.m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            serverTicks++;
            // Expiry is checked before the subclass tick, so no behaviour runs on the final tick.
            if (--lifetime <= 0) { vanish(); return; }
            stalkerServerTick();
        }
    }

    /** Per-stalker server logic, run each tick while the stalker is alive. */
    protected abstract void stalkerServerTick();

    // ===== Audio helpers =====
    protected void playHere(SoundEvent s, float vol, float pitch) {
        // The null player means the sound is sent to everyone nearby, including the targeted
        // player.
        this.m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), s, SoundSource.HOSTILE, vol, pitch);
    }
    protected void playAt(double x, double y, double z, SoundEvent s, SoundSource src, float vol, float pitch) {
        this.m_9236_().m_6263_(null, x, y, z, s, src, vol, pitch);
    }

    // ===== Locomotion =====
    /** Move horizontally toward (x,z) by `speed` blocks. */
    protected void stepToward(double x, double z, double speed) {
        Vec3 to = new Vec3(x - m_20185_(), 0, z - m_20189_());
        double lenSqr = to.m_82556_();
        // Under 0.01 blocks away, normalizing would divide by a near-zero length, so the move is
        // skipped.
        if (lenSqr < 1.0e-4) return;
        to = to.m_82541_().m_82490_(speed);
        // The vertical component is forced to 0 so stepping never lifts or drops the stalker.
        this.m_6478_(MoverType.SELF, new Vec3(to.f_82479_, 0, to.f_82481_));
    }

    /** Find a standable ground spot near (x,z) searching downward, or null. */
    protected BlockPos findStandable(int x, int startY, int z, int depth) {
        Level l = this.m_9236_();
        // The search scans `depth` blocks downward, starting at startY and ending at startY -
        // depth + 1.
        for (int dy = 0; dy < depth; dy++) {
            BlockPos p = new BlockPos(x, startY - dy, z);
            // A spot needs air at the feet and head with a non-air block beneath.
            if (l.m_8055_(p).m_60795_()
                    && l.m_8055_(p.m_7494_()).m_60795_()
                    && !l.m_8055_(p.m_7495_()).m_60795_()) {
                return p;
            }
        }
        return null;
    }

    /** True if any horizontal neighbour of the position is not air. */
    protected boolean touchesWall(BlockPos feet) {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            if (!this.m_9236_().m_8055_(feet.m_121945_(d)).m_60795_()) return true;
        }
        return false;
    }

    /** Teleport to standable ground at (x,z), searching down from just above the player. */
    protected boolean teleportToGround(double x, double z, Player player) {
        // The search starts 2 blocks above the player's feet and covers 8 levels, down to 5 blocks
        // below them.
        BlockPos g = findStandable((int) Math.floor(x), (int) Math.floor(player.m_20186_()) + 2, (int) Math.floor(z), 8);
        if (g != null) {
            // x and z are kept exact while y snaps to the found block. Pitch is reset to 0 and yaw
            // is left unchanged.
            this.m_7678_(x, g.m_123342_(), z, m_146908_(), 0.0F);
            return true;
        }
        return false;
    }

    // ===== Voiding & immunity =====
    @Override public boolean m_6785_(double d) { return false; }
    @Override public boolean m_6573_(Player p) { return false; }
    @Override protected boolean m_6129_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override protected void m_6138_() {}
    @Override
    public boolean m_142535_(float a, float b, DamageSource s) { return false; }
    @Override
    protected void m_7355_(BlockPos p, BlockState s) {}
    @Override public boolean m_6052_() { return false; }
    @Override protected boolean m_8028_() { return false; }
    @Override public boolean m_6914_(LevelReader level) { return true; }

    /** Squared 2D distance for cheap range checks. */
    protected static double horizontalDistanceSqr(LivingEntity a, LivingEntity b) {
        double dx = a.m_20185_() - b.m_20185_();
        double dz = a.m_20189_() - b.m_20189_();
        return dx * dx + dz * dz;
    }
}
