// Stand-in for Minecraft's CompoundTag, not the game's class.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Number> values = new HashMap<>();

    public void m_128405_(String key, int v) { values.put(key, v); } // putInt
    public boolean m_128441_(String key) { return values.containsKey(key); } // contains
    /**
     * A stored double truncates here; the game's DoubleTag floors it.
     */
    public int m_128451_(String key) { return values.getOrDefault(key, 0).intValue(); } // getInt
    public void putDouble(String key, double v) { values.put(key, v); }
    public double getDouble(String key) { return values.getOrDefault(key, 0).doubleValue(); }
}
