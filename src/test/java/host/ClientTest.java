/*
 * Client-side checks that render frames into one shared PNG through the host's frame action and
 * then read back both the pixels and the printed camera and billboard lines. The frame helper
 * returns the image and hands the printed text out through a one-slot array. Each test starts its
 * own Host over the shared game directory.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalretra.stalkers.entity.StalkerEntity;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ClientTest {
    static final Path PNG = Host.DIR.resolve("frame.png");
    /**
     * The camera line for a player at yaw 0 and pitch 0 whose angles no handler changed; these
     * tests treat its absence as shake.
     */
    static final String STILL = "camera yaw 0.000 pitch 0.000 roll 0.000";

    private static BufferedImage frame(Host host, String[] out) throws Exception {
        out[0] = host.run("frame " + PNG);
        return ImageIO.read(PNG.toFile());
    }

    /**
     * True only when every pixel is still 0, the value a new image starts with, so nothing was
     * drawn.
     */
    private static boolean blank(BufferedImage img) {
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) if (img.getRGB(x, y) != 0) return false;
        return true;
    }

    @Test
    void fearDarkensScansGlitchesAndShakesThenClears() throws Exception {
        Host host = new Host();
        String[] out = new String[1];
        // The watcher spawns ahead of the spawn point, the player moves to z 1.5, three blocks
        // from it, and 40 ticks let the effects build.
        host.run("gamemode creative", "/stalker watcher", "tp 0.5 1 1.5", "tick 40");
        BufferedImage img = frame(host, out);
        assertFalse(out[0].contains(STILL));
        int dark = 0, lines = 0, coloured = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            // Samples the column at x 5 down all 270 rows and unpacks red, green and blue.
            int c = img.getRGB(5, y), r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            // A dark row has alpha of at least 100 over pure black, such as 0xC8000000. Grey rows
            // that aren't black count as scanlines, and rows whose red differs from their blue
            // count as colour glitches.
            if (c >>> 24 >= 100 && (c & 0xFFFFFF) == 0) dark++;
            if (r == g && g == b && r > 0) lines++;
            if (r != b) coloured++;
        }
        assertTrue(dark > 100 && lines > 20 && coloured > 0, dark + " dark, " + lines + " scanlines, " + coloured + " glitch rows");
        // After clear and 60 ticks, the overlay must be gone and the camera still.
        host.run("/stalker clear", "tick 60");
        assertTrue(blank(frame(host, out)));
        assertTrue(out[0].contains(STILL));
    }

    @Test
    void aScaringStalkerShowsItsFaceFullHeightThenFades() throws Exception {
        Host host = new Host();
        String[] out = new String[1];
        host.run("gamemode creative", "/stalker watcher 4", "tp 0.5 1 -10", "look 180 0");
        StalkerEntity w = host.only();
        for (int i = 0; i < 200 && !w.isScaring(); i++) host.run("tick 1");
        BufferedImage img = frame(host, out);
        // Opaque face colour; matching at the top and bottom of the centre column but not at the
        // left edge means the face spans the full height but not the full width.
        int face = 0xFF141414;
        assertEquals(face, img.getRGB(240, 0));
        assertEquals(face, img.getRGB(240, 269));
        assertNotEquals(face, img.getRGB(5, 135));
        // 18 ticks after the scare the stalker is no longer m_6084_, yet the face still fills the
        // centre. 11 ticks later the centre shows neither the face nor the background, and after 4
        // more it matches the edge.
        host.run("tick 18");
        assertFalse(w.m_6084_());
        assertEquals(face, frame(host, out).getRGB(240, 135));
        host.run("tick 11");
        img = frame(host, out);
        assertNotEquals(face, img.getRGB(240, 135));
        assertNotEquals(img.getRGB(5, 135), img.getRGB(240, 135));
        host.run("tick 4");
        img = frame(host, out);
        assertEquals(img.getRGB(5, 135), img.getRGB(240, 135));
    }

    @Test
    void billboardsFaceTheCameraAtTheTextureAspectAndAlpha() throws Exception {
        Host host = new Host();
        String[] out = new String[1];
        host.run("gamemode creative", "/stalker corner", "/stalker mimic", "tp 0.5 1 -6", "look 20 10");
        frame(host, out);
        // Mimic prints not drawn; the Corner line carries the texture, the 0.85 alpha and the quad
        // corners parsed below.
        assertTrue(out[0].contains("Mimic not drawn"));
        assertTrue(out[0].contains("Corner drawn: texture stalkers:textures/entity/corner.png alpha 0.85"));
        List<Vec3> v = Host.points(out[0], "Corner drawn");
        Vec3 across = v.get(1).m_82546_(v.get(0)), up = v.get(2).m_82546_(v.get(1)), look = host.game.player.m_20252_(1.0F);
        // The first edge must be 2.4 × 484 / 515 ≈ 2.256 long and the second 2.4, each within
        // 0.03; the last two checks need each edge's m_82526_ with the look vector to be near 0.
        assertEquals(2.4 * 484 / 515, Math.sqrt(across.m_82556_()), 0.03);
        assertEquals(2.4, Math.sqrt(up.m_82556_()), 0.03);
        assertEquals(0, across.m_82526_(look), 0.03);
        assertEquals(0, up.m_82526_(look), 0.03);
    }

    @Test
    void screenEffectsSwitchOff() throws Exception {
        Host host = new Host();
        Path file = Host.DIR.resolve("config/stalkers-common.toml");
        String toml = Files.readString(file);
        // Rewrites the shared config file; the finally block restores the text and reloads it, so
        // later tests in this JVM see the defaults again.
        Files.writeString(file, toml.replace("enableScreenEffects = true", "enableScreenEffects = false"));
        String[] out = new String[1];
        try {
            host.run("config", "gamemode creative", "/stalker watcher", "tp 0.5 1 1.5", "tick 40");
            assertTrue(blank(frame(host, out)));
            assertTrue(out[0].contains(STILL));
        } finally {
            Files.writeString(file, toml);
            host.run("config");
        }
    }
}
