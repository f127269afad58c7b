// Stand-in for Minecraft's BlockHitResult, not the game's class.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    private final Type type;

    /**
     * Holds no hit face or block position, unlike the game's.
     */
    public BlockHitResult(Vec3 location, Type type) { super(location); this.type = type; }
    @Override public Type m_6662_() { return type; }
}
