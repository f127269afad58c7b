// Stand-in for Minecraft's BlockHitResult, not the game's class.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final Type type;
    public final BlockPos pos;

    public BlockHitResult(Vec3 location, Type type, BlockPos pos) { super(location); this.type = type; this.pos = pos; }
    @Override public Type m_6662_() { return type; }
}
