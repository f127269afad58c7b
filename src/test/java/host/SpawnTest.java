/*
 * Exercises natural spawning with a config written before the first Host of this class: counts
 * spawns under different light levels and game modes, checks the per-player cap, and probes the
 * view cone and line-of-sight helpers directly.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalretra.stalkers.entity.StalkerEntity;
import com.dalretra.stalkers.util.StalkerUtil;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpawnTest {
    @BeforeAll
    static void frequentSpawns() throws Exception { Host.config("spawnIntervalTicks = 20\nspawnChance = 1.0\n"); }

    /** Stalkers that spawned in rounds of 20 ticks, each round's cleared away after. */
    private static int spawned(Host host, int rounds, Set<EntityType<?>> types) throws Exception {
        int n = 0;
        for (int i = 0; i < rounds; i++) {
            // Each stalker present after a round must be 4.2 to 25.8 blocks away horizontally and
            // outside the 0.2 view cone one block above its feet; clearing after every round keeps
            // each stalker counted once.
            host.run("tick 20");
            for (StalkerEntity s : host.game.stalkers()) {
                Vec3 p = host.game.player.m_20182_(), at = s.m_20182_();
                double d = Math.hypot(at.f_82479_ - p.f_82479_, at.f_82481_ - p.f_82481_);
                assertTrue(d > 4.2 && d < 25.8, "distance " + d);
                assertFalse(StalkerUtil.isInViewCone(host.game.player, at.m_82520_(0, 1, 0), 0.2));
                types.add(s.getType());
                n++;
            }
            host.run("/stalker clear");
        }
        return n;
    }

    @Test
    void spawnsEachTypeOutOfViewInRangeDarknessWeightedAndNoneForCreativeOrSpectators() throws Exception {
        Host host = new Host();
        Set<EntityType<?>> types = new HashSet<>();
        host.run("light 0");
        // 80 rounds in darkness bring out all three types; at light 15, fewer than a third as many
        // spawn.
        int dark = spawned(host, 80, types);
        assertEquals(3, types.size());
        host.run("light 15");
        int bright = spawned(host, 80, types);
        assertTrue(bright * 3 < dark, bright + " in light 15, " + dark + " in light 0");
        // Creative and spectator players get none in 20 rounds each.
        host.run("gamemode creative");
        assertEquals(0, spawned(host, 20, types));
        host.run("gamemode spectator");
        assertEquals(0, spawned(host, 20, types));
    }

    @Test
    void neverMoreThanTheCapNearOnePlayer() throws Exception {
        Host host = new Host();
        host.run("light 0");
        int most = 0;
        // 400 single ticks with no clearing; the count near the player peaks at exactly 2.
        for (int i = 0; i < 400; i++) {
            host.run("tick 1");
            most = Math.max(most, host.game.stalkers().size());
        }
        assertEquals(2, most);
    }

    @Test
    void viewConeAndLineOfSight() throws Exception {
        Host host = new Host();
        Player p = host.game.player;
        Level level = host.game.level;
        // eye is the player's m_20299_ point; ahead lies ten blocks along z at a height of 2.6.
        Vec3 eye = p.m_20299_(1.0F), ahead = new Vec3(0.5, 2.6, 10.5);
        // The last argument is the threshold. ahead passes at 0.9, a point behind fails at 0.0, a
        // point to the side fails at 0.2 but passes at -0.5, and the eye itself passes even at
        // 1.0.
        assertTrue(StalkerUtil.isInViewCone(p, ahead, 0.9));
        assertFalse(StalkerUtil.isInViewCone(p, new Vec3(0.5, 2.6, -10), 0.0));
        assertFalse(StalkerUtil.isInViewCone(p, new Vec3(10, 2.62, 0.5), 0.2));
        assertTrue(StalkerUtil.isInViewCone(p, new Vec3(10, 2.62, 0.5), -0.5));
        assertTrue(StalkerUtil.isInViewCone(p, eye, 1.0));
        assertTrue(StalkerUtil.hasLineOfSight(level, eye, ahead, p));
        // A stone wall across x -2 to 2, y 1 to 4, at z 5 blocks sight to ahead, yet a target at z
        // 5.5, inside the wall's own block layer, still counts as seen.
        host.run("fill -2 1 5 2 4 5 stone");
        assertFalse(StalkerUtil.hasLineOfSight(level, eye, ahead, p));
        assertTrue(StalkerUtil.hasLineOfSight(level, eye, new Vec3(0.5, 2.6, 5.5), p));
    }
}
