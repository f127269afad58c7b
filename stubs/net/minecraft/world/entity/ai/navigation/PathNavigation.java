// Stand-in for Minecraft's PathNavigation, not the game's class.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    /** stop: the stand-in never plans a path, so there is none to drop. */
    public void m_26573_() {}
}
