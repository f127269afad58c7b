// Stand-in for Minecraft's GuiGraphics, not the game's class: it draws into a picture instead of the screen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) { g = image.createGraphics(); }

    /** fill: blends an ARGB colour over the rectangle. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setComposite(AlphaComposite.SrcOver);
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** blit: the texture's region (u, v, uWidth, vHeight) scaled into the rectangle, at the shader colour's alpha. */
    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uW, int vH, int texW, int texH) {
        BufferedImage img;
        try (InputStream in = GuiGraphics.class.getResourceAsStream("/assets/" + tex.getNamespace() + "/" + tex.getPath())) {
            if (in == null) throw new IOException("Missing texture " + tex);
            img = ImageIO.read(in);
        } catch (IOException e) { throw new UncheckedIOException(e); }
        float sx = img.getWidth() / (float) texW, sy = img.getHeight() / (float) texH;
        // Only the shader alpha applies; the game's also tints by RGB.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, RenderSystem.getShaderColor()[3]));
        g.drawImage(img, x, y, x + w, y + h, (int) (u * sx), (int) (v * sy), (int) ((u + uW) * sx), (int) ((v + vH) * sy), null);
    }
}
