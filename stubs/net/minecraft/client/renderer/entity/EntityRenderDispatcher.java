// Stand-in for Minecraft's EntityRenderDispatcher, not the game's class.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /** The camera's rotation, which the host sets each frame. */
    public Quaternionf camera = new Quaternionf();

    public Quaternionf m_253208_() { return camera; } // cameraOrientation
}
