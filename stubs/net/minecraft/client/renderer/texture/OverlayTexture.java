// Stand-in for Minecraft's OverlayTexture, not the game's class.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int f_118083_ = 10 << 16; // NO_OVERLAY: u 0, v 10
    private OverlayTexture() {}
}
