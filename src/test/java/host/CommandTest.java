/*
 * Drives the stalker command through typed slash lines: where and at what phase it spawns, who may
 * run it, clearing by distance, hits, lifetime across a save and reload, and phase clamping.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalretra.stalkers.entity.StalkerEntity;
import com.dalretra.stalkers.registry.ModEntities;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class CommandTest {
    @Test
    void spawnsEachStalkerAheadOnTheGroundFacingThePlayerAtItsPhase() throws Exception {
        Host host = new Host();
        // Default spawn: four blocks along z from the player at SPAWN, on the floor, at yaw 180;
        // without a phase argument the corner starts at phase 0.
        assertTrue(host.run("gamemode creative", "/stalker watcher 2").contains("chat: Spawned a Watcher at phase 2."));
        StalkerEntity w = host.only();
        assertEquals("(0.50, 1.00, 4.50)", w.m_20182_().toString());
        assertEquals(180.0F, w.m_146908_());
        host.run("/stalker corner", "/stalker mimic 4");
        assertEquals(List.of(2, 0, 4), host.game.stalkers().stream().map(StalkerEntity::getPhase).toList());
    }

    @Test
    void refusesABadPhaseANonOpAndTheConsole() throws Exception {
        Host host = new Host();
        // Phase 7 is above the argument's maximum of 4, and a bare /stalker is incomplete. The
        // console has no player, and op level 1 hides the command, so nothing spawns.
        assertTrue(host.run("/stalker watcher 7").contains("Integer must not be more than 4, found 7"));
        assertTrue(host.run("/stalker").contains("Unknown or incomplete command"));
        assertTrue(host.run("console /stalker watcher").contains("chat: This command must be run by a player."));
        assertTrue(host.run("op 1", "/stalker watcher").contains("Unknown command: stalker"));
        assertEquals(0, host.game.stalkers().size());
    }

    @Test
    void clearRemovesStalkersWithin64Blocks() throws Exception {
        Host host = new Host();
        // Watcher and mimic spawn near the origin and the corner at x 100.5; back at the origin,
        // clear reaches the two within 64 blocks and leaves the corner.
        host.run("gamemode creative", "/stalker watcher", "/stalker mimic", "tp 100.5 1 0.5", "/stalker corner", "tp 0.5 1 0.5");
        assertTrue(host.run("/stalker clear").contains("chat: Removed 2 stalker(s)."));
        assertEquals(List.of(ModEntities.CORNER.get()), host.game.stalkers().stream().map(StalkerEntity::getType).toList());
    }

    @Test
    void aHitDispelsTheStalkerUnharmed() throws Exception {
        Host host = new Host();
        host.run("gamemode creative", "/stalker corner 3");
        StalkerEntity corner = host.only();
        // The hit reports no damage and health stays at 6.0, yet the stalker is gone.
        assertTrue(host.run("hit").contains("damage taken false, health 6.0"));
        assertEquals(6.0F, corner.getHealth());
        assertEquals(0, host.game.stalkers().size());
    }

    @Test
    void lifetimeEndsItAndSurvivesARejoinWithThePhase() throws Exception {
        Host host = new Host();
        // 1000 ticks, a save and reload, then 999 more leave it alive, and one more removes it:
        // the remaining lifetime survives the rejoin, 2000 ticks in all.
        host.run("gamemode creative", "/stalker watcher 1", "tp 60 1 0.5", "tick 1000", "rejoin");
        assertEquals(1, host.only().getPhase());
        host.run("tick 999");
        assertEquals(1, host.game.stalkers().size());
        assertTrue(host.run("tick 1").contains("removed: Watcher"));
    }

    @Test
    void thePhaseIsClampedAndMissingSaveKeysKeepTheDefaults() throws Exception {
        Host host = new Host();
        StalkerEntity w = ModEntities.WATCHER.get().m_20615_(host.game.level);
        // setPhase clamps into 0 to 4: 9 becomes 4 and -2 becomes 0.
        w.setPhase(9);
        assertEquals(4, w.getPhase());
        w.setPhase(-2);
        assertEquals(0, w.getPhase());
        w.setPhase(3);
        // Loading an empty tag leaves the phase at 3 and the lifetime at its default of 2000, as
        // the saved keys show.
        w.load(new CompoundTag());
        CompoundTag saved = new CompoundTag();
        w.save(saved);
        assertEquals(3, saved.m_128451_("Phase"));
        assertEquals(2000, saved.m_128451_("Lifetime"));
    }
}
