// Stand-in for Minecraft's Mth, not the game's class.
package net.minecraft.util;

public final class Mth {
    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); } // clamp
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); } // atan2
    public static float m_14177_(float deg) { // wrapDegrees
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
    private Mth() {}
}
