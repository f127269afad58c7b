/*
 * Follows each stalker's behaviour tick by tick through the host: movement while unseen, phase
 * escalation, relocation and ambushes, sounds in the printed report, and vanishing after a scare.
 * tickUntilScaring steps one tick at a time until isScaring holds, and goneAfter pins how many
 * ticks an entity stays after that.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalretra.stalkers.entity.StalkerEntity;
import com.dalretra.stalkers.util.StalkerUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class StalkerTest {
    /**
     * Distance in the x-z plane only, ignoring height.
     */
    private static double horizontal(Vec3 a, Vec3 b) { return Math.hypot(a.f_82479_ - b.f_82479_, a.f_82481_ - b.f_82481_); }

    /** Ticks one at a time until the stalker scares or the limit is reached; returns all that was printed. */
    private static String tickUntilScaring(Host host, StalkerEntity s, int limit) throws Exception {
        StringBuilder out = new StringBuilder();
        // The assertion after the loop fails the test if the limit runs out before the scare.
        for (int i = 0; i < limit && !s.isScaring(); i++) out.append(host.run("tick 1"));
        assertTrue(s.isScaring());
        return out.toString();
    }

    /** Asserts the stalker stays exactly n more ticks. */
    private static void goneAfter(Host host, StalkerEntity s, int n) throws Exception {
        // Alive after n - 1 ticks and reported removed on the nth, so exactly n.
        host.run("tick " + (n - 1));
        assertTrue(s.m_6084_());
        assertTrue(host.run("tick 1").contains("removed:"));
    }

    @Test
    void watcherCreepsUnseenStaresWhenWatchedEscalatesAndVanishesClose() throws Exception {
        Host host = new Host();
        // With the player looking away for 10 ticks, the watcher moves below its spawn z of 4.5,
        // toward the player.
        host.run("gamemode creative", "/stalker watcher", "look 180 0", "tick 10");
        StalkerEntity w = host.only();
        double z = w.m_20189_();
        assertTrue(z < 4.5);
        // Watched for 489 ticks, it holds still and fully opaque at phase 0. On the 500th tick
        // since spawning it whispers at its own position and reaches phase 1, and 500 more ticks
        // bring phase 2.
        host.run("look 0 0", "tick 489");
        assertEquals(z, w.m_20189_());
        assertEquals(1.0F, w.getRenderAlpha());
        assertEquals(0, w.getPhase());
        assertTrue(host.run("tick 1").contains("sound stalkers:whispers at (0.50, 1.00, 4.15) HOSTILE volume 0.50 pitch 0.60"));
        assertEquals(1, w.getPhase());
        host.run("tick 500");
        assertEquals(2, w.getPhase());
        // Closing to z 2 makes it play appear and stop being m_6084_ within one tick.
        assertTrue(host.run("tp 0.5 1 2", "tick 1").contains("sound stalkers:appear"));
        assertFalse(w.m_6084_());
    }

    @Test
    void watcherBlinksOutOfViewAtPhase3AndScreamsAtPhase4() throws Exception {
        Host host = new Host();
        // At phase 3, three ticks after spawning, it has moved to a spot 4.5 to 13.5 blocks away
        // and outside the 0.2 view cone.
        host.run("gamemode creative", "/stalker watcher 3", "look 90 0", "tick 3");
        StalkerEntity w = host.only();
        double d = horizontal(w.m_20182_(), host.game.player.m_20182_());
        assertTrue(d > 4.5 && d < 13.5, "ring distance " + d);
        assertFalse(StalkerUtil.isInViewCone(host.game.player, w.m_20182_().m_82520_(0, 1, 0), 0.2));

        // A phase 4 watcher approached from z -10 scares within 200 ticks with a heartbeat and a
        // scream, ends under 3.2 from the player and stays 18 ticks.
        host.run("/stalker clear", "look 0 0", "/stalker watcher 4", "tp 0.5 1 -10", "look 180 0");
        w = host.only();
        String out = tickUntilScaring(host, w, 200);
        assertTrue(out.contains("sound stalkers:heartbeat") && out.contains("sound stalkers:scream"));
        assertTrue(w.m_20270_(host.game.player) < 3.2);
        goneAfter(host, w, 18);
    }

    @Test
    void aTurnAcrossTheWrapIsNoQuickTurnButAWideOneIs() throws Exception {
        Host host = new Host();
        host.run("gamemode creative", "look 180 0", "/stalker watcher 2");
        StalkerEntity w = host.only();
        Vec3 at = w.m_20182_();
        // Looking at 170 then -170 is a 20 degree turn across the wrap; 100 such cycles leave the
        // watcher exactly where it was.
        for (int i = 0; i < 100; i++) host.run("look 170 0", "tick 1", "look -170 0", "tick 1");
        assertEquals(at.toString(), w.m_20182_().toString());
        // Alternating 120 and 180, a 60 degree turn, must move or remove it within 100 cycles.
        for (int i = 0; i < 100 && w.m_6084_() && w.m_20182_().m_82557_(at) == 0; i++) host.run("look 120 0", "tick 1", "look 180 0", "tick 1");
        assertTrue(!w.m_6084_() || w.m_20182_().m_82557_(at) > 0);
    }

    @Test
    void cornerPeeksAndRelocatesBesideAWallOutOfView() throws Exception {
        Host host = new Host();
        // Two three-block-high stone walls, at x 8 and x -8 along z -15 to 15, give the corner
        // somewhere to hide.
        host.run("gamemode creative", "fill 8 1 -15 8 3 15 stone", "fill -8 1 -15 -8 3 15 stone", "/stalker corner", "tp 0.5 1 -5", "look 180 0");
        StalkerEntity c = host.only();
        Vec3 start = c.m_20182_();
        // Waits up to 500 ticks for the first move, then checks the 0.85 alpha, a block that isn't
        // m_60795_ beside its feet, and that it sits outside the 0.45 cone.
        for (int i = 0; i < 500 && c.m_20182_().m_82557_(start) == 0; i++) host.run("tick 1");
        assertEquals(0.85F, c.getRenderAlpha());
        BlockPos feet = c.m_20183_();
        boolean wall = false;
        for (Direction dir : Direction.Plane.HORIZONTAL) wall |= !host.game.level.m_8055_(feet.m_121945_(dir)).m_60795_();
        assertTrue(wall, "beside a wall at " + feet);
        assertFalse(StalkerUtil.isInViewCone(host.game.player, c.m_20182_().m_82520_(0, 1, 0), 0.45));
        // Stepping to 3 blocks from it along z removes it within 9 ticks.
        host.run("tp " + c.m_20185_() + " 1 " + (c.m_20189_() + 3), "tick 9");
        assertFalse(c.m_6084_());
    }

    @Test
    void cornerKnocksAtPhase1AndAmbushesFromBehindATreeAtPhase2() throws Exception {
        Host host = new Host();
        host.run("gamemode creative", "/stalker corner 1", "tp 0.5 1 -5");
        // At phase 1, a knock sounds within 120 ticks.
        assertTrue(host.run("tick 120").contains("sound stalkers:knock"));

        // The tree is a log column at x 10, y 1 to 4, under an 18-block leaf crown; the player
        // looks along it from the origin, then moves to z -8.
        host.run("/stalker clear", "tp 0.5 1 0.5", "fill 10 1 0 10 4 0 log", "fill 9 5 -1 11 6 1 leaves", "look 90 0", "/stalker corner 2", "tp 0.5 1 -8");
        StalkerEntity c = host.only();
        // Waits up to 400 ticks for an alpha of exactly 0.9.
        for (int i = 0; i < 400 && c.getRenderAlpha() != 0.9F; i++) host.run("tick 1");
        Vec3 trunk = new Vec3(10.5, 1, 0.5), player = host.game.player.m_20182_();
        // The trunk-to-corner vector must have a positive m_82526_ with the player-to-trunk
        // vector.
        assertTrue(c.m_20182_().m_82546_(trunk).m_82526_(trunk.m_82546_(player)) > 0, "behind the trunk: " + c.m_20182_());
        // near is 3 blocks from the corner toward the trunk side; stepping there triggers the
        // scream and the scare, and the corner stays 20 more ticks.
        Vec3 near = c.m_20182_().m_82546_(trunk).m_82541_().m_82490_(-3).m_82520_(c.m_20185_(), 0, c.m_20189_());
        assertTrue(host.run("tp " + near.f_82479_ + " 1 " + near.f_82481_, "tick 1").contains("sound stalkers:scream"));
        assertTrue(c.isScaring());
        goneAfter(host, c, 20);
    }

    @Test
    void mimicIsUnseenSoundsBehindFlashesAheadAndJumpscares() throws Exception {
        Host host = new Host();
        // 599 ticks of a mimic with the player at z -10; every AMBIENT sound point must lie below
        // z -10, behind the player.
        String sounds = host.run("gamemode creative", "tp 0.5 1 -10", "/stalker mimic", "tick 599", "/stalker clear");
        assertFalse(Host.points(sounds, "AMBIENT").isEmpty());
        for (Vec3 p : Host.points(sounds, "AMBIENT")) assertTrue(p.f_82481_ < -10, "behind: " + p);
        StringBuilder out = new StringBuilder();
        StalkerEntity m = null;
        // Respawns a phase 4 mimic whenever none is alive, for up to 6000 ticks, until one scares;
        // each new one starts at alpha 0.
        for (int i = 0; i < 6000 && (m == null || !m.isScaring()); i++) {
            if (m == null || !m.m_6084_()) {
                host.run("/stalker mimic 4");
                m = host.only();
                assertEquals(0.0F, m.getRenderAlpha());
            }
            out.append(host.run("tick 1"));
        }
        assertTrue(m.isScaring());
        // At the scare it is fully opaque, 1.6 to 2.6 blocks ahead of the player in z, with a
        // jumpscare sound; appear sounds lie 2.9 to 6.1 ahead, and it stays 16 ticks.
        assertEquals(1.0F, m.getRenderAlpha());
        double ahead = m.m_20189_() + 10;
        assertTrue(ahead >= 1.6 && ahead <= 2.6 && out.toString().contains("sound stalkers:jumpscare"), "ahead " + ahead);
        for (Vec3 p : Host.points(out.toString(), "stalkers:appear")) assertTrue(p.f_82481_ >= -7.1 && p.f_82481_ <= -3.9, "ahead: " + p);
        goneAfter(host, m, 16);
    }
}
