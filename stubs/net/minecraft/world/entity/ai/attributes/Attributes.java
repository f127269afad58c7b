// Stand-in for Minecraft's Attributes, not the game's class.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("max_health", 20); // MAX_HEALTH
    public static final Attribute f_22277_ = new Attribute("follow_range", 32); // FOLLOW_RANGE
    public static final Attribute f_22278_ = new Attribute("knockback_resistance", 0); // KNOCKBACK_RESISTANCE
    public static final Attribute f_22279_ = new Attribute("movement_speed", 0.7); // MOVEMENT_SPEED
    private Attributes() {}
}
