// Stand-in for Minecraft's RandomSource, not the game's class.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_(); // nextDouble
    float m_188501_(); // nextFloat
    int m_188503_(int bound); // nextInt

    static RandomSource create() {
        // Backed by java.util.Random rather than the game's generators.
        Random r = new Random();
        return new RandomSource() {
            public double m_188500_() { return r.nextDouble(); }
            public float m_188501_() { return r.nextFloat(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
        };
    }
}
