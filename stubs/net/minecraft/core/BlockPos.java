// Stand-in for Minecraft's BlockPos, not the game's class.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz); }
    public BlockPos m_7494_() { return m_6630_(1); } // above
    public BlockPos m_7495_() { return m_6630_(-1); } // below
    public BlockPos m_6630_(int n) { return offset(0, n, 0); } // above(n)
    public BlockPos m_121945_(Direction d) { return offset(d.dx, d.dy, d.dz); } // relative
}
