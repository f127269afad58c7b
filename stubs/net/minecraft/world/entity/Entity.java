// Stand-in for Minecraft's Entity, not the game's class.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final RandomSource f_19796_ = RandomSource.create(); // random
    public int f_19797_; // tickCount
    protected final SynchedEntityData f_19804_ = new SynchedEntityData(); // entityData
    public boolean f_19811_; // noPhysics
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected abstract void m_8097_(); // defineSynchedData
    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData
    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData

    public EntityType<?> getType() { return type; }
    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public float getEyeHeight() { return 0.85F * type.height; }
    public double m_20188_() { return y + getEyeHeight(); } // getEyeY
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); } // blockPosition
    public int m_146904_() { return m_20183_().m_123342_(); } // getBlockY
    public AABB m_20191_() { // getBoundingBox
        double w = type.width / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }
    public float m_20206_() { return type.height; } // getBbHeight
    public float m_146908_() { return yRot; } // getYRot
    public void m_146922_(float yRot) { this.yRot = yRot; } // setYRot
    public float getXRot() { return xRot; }

    /** getViewVector: yaw 0 looks toward +Z, yaw 90 toward -X, pitch above 0 looks down. */
    public Vec3 m_20252_(float partialTick) {
        // partialTick is unused here; the game interpolates rotation between ticks with it.
        double p = Math.toRadians(xRot), yw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }
    /**
     * partialTick is ignored; the game interpolates the eye position between ticks.
     */
    public Vec3 m_20299_(float partialTick) { return new Vec3(x, m_20188_(), z); } // getEyePosition
    public float m_20270_(Entity o) { return (float) Math.sqrt(m_20182_().m_82557_(o.m_20182_())); } // distanceTo
    public Level m_9236_() { return level; } // level
    public void m_146870_() { removed = true; } // discard
    public boolean m_6084_() { return !removed; } // isAlive

    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        this.x = x; this.y = y; this.z = z; this.yRot = yRot; this.xRot = xRot;
    }
    /**
     * Adds the vector with no collision, unlike the game's move, which stops at blocks.
     */
    public void m_6478_(MoverType type, Vec3 v) { x += v.f_82479_; y += v.f_82480_; z += v.f_82481_; } // move
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); } // setDeltaMovement
    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20225_(boolean silent) {} // setSilent: the stand-in plays no entity sounds of its own

    public boolean m_6469_(DamageSource src, float amount) { return false; } // hurt
    /**
     * Only counts ticks; the game's tick also runs the base tick.
     */
    public void m_8119_() { f_19797_++; } // tick
    public boolean m_6094_() { return false; } // isPushable
    public boolean m_6052_() { return true; } // isPushedByFluid
    public boolean m_142535_(float dist, float mult, DamageSource src) { return false; } // causeFallDamage
    protected void m_7355_(BlockPos pos, BlockState state) {} // playStepSound

    /** Writes position and rotation, then the entity's own data. */
    public void save(CompoundTag tag) {
        // Uses keys X, Y, Z, YRot and XRot; the game saves Pos and Rotation lists.
        tag.putDouble("X", x); tag.putDouble("Y", y); tag.putDouble("Z", z);
        tag.putDouble("YRot", yRot); tag.putDouble("XRot", xRot);
        m_7380_(tag);
    }

    public void load(CompoundTag tag) {
        m_7678_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), (float) tag.getDouble("YRot"), (float) tag.getDouble("XRot"));
        m_7378_(tag);
    }
}
