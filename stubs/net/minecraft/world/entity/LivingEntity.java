// Stand-in for Minecraft's LivingEntity, not the game's class.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    /** Each living type's attributes, as EntityAttributeCreationEvent gave them. */
    public static final Map<EntityType<?>, AttributeSupplier> ATTRIBUTES = new HashMap<>();
    public float f_20883_; // yBodyRot
    public float f_20885_; // yHeadRot
    private final AttributeSupplier attributes;
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = ATTRIBUTES.get(type);
        if (attributes == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        health = (float) getAttributeValue(Attributes.f_22276_);
    }

    public double getAttributeValue(Attribute a) { return attributes.getValue(a); }
    public float getHealth() { return health; }

    @Override protected void m_8097_() {}
    @Override public void m_7380_(CompoundTag tag) {}
    @Override public void m_7378_(CompoundTag tag) {}
    /**
     * Only subtracts here, with no invulnerability, armor or death; health may drop below zero,
     * which the game clamps.
     */
    @Override public boolean m_6469_(DamageSource src, float amount) { health -= amount; return true; }
    @Override public boolean m_6094_() { return true; }
    protected void m_6138_() {} // pushEntities
    protected boolean m_6129_() { return true; } // isAffectedByFluids
}
