/*
 * Starts a dedicated-server host and checks that no renderer, overlay or item colour is registered
 * and that the stalker command and ticking still work. It also checks that no client player exists
 * and that the frame action throws.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

class ServerTest {
    @Test
    void aDedicatedServerRunsTheStalkersButNoClientCode() throws Exception {
        Host host = new Host(Dist.DEDICATED_SERVER);
        assertTrue(ModLoader.RENDERERS.providers.isEmpty() && ModLoader.OVERLAYS.overlays.isEmpty() && ModLoader.ITEM_COLORS.colors.isEmpty());
        assertTrue(host.run("/stalker watcher 4", "tick 5").contains("chat: Spawned a Watcher at phase 4."));
        assertNull(Minecraft.m_91087_().f_91074_);
        assertThrows(IllegalStateException.class, () -> host.run("frame x.png"));
    }
}
