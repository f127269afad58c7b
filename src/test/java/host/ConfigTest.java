/*
 * Checks the common TOML the mod writes into the shared game directory: its default lines, edits
 * applied by the config action, and what happens to invalid values.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalretra.stalkers.Config;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void writtenWithDefaultsThenEditsTakeEffectAndBadValuesReset() throws Exception {
        Host host = new Host();
        Path file = Host.DIR.resolve("config/stalkers-common.toml");
        String toml = Files.readString(file);
        // Default lines, plus one comment line, that the written file must contain.
        for (String line : new String[] {"spawnIntervalTicks = 200", "spawnChance = 0.2", "maxStalkersPerPlayer = 2", "minSpawnDistance = 5",
                "maxSpawnDistance = 25", "preferDarkness = true", "enableScreenEffects = true", "#Maximum stalkers allowed near a single player at once."}) {
            assertTrue(toml.contains(line), line);
        }

        Files.writeString(file, toml.replace("spawnIntervalTicks = 200", "spawnIntervalTicks = 400").replace("preferDarkness = true", "preferDarkness = false"));
        assertTrue(host.run("config").contains("spawnIntervalTicks=400"));
        assertEquals(400, Config.spawnIntervalTicks);
        assertFalse(Config.preferDarkness);

        // Re-reads the file so the preferDarkness edit stays. An interval of 5 and a string as a
        // chance both fall back to 200 and 0.2, and the file is rewritten, while the valid
        // preferDarkness = false is kept.
        Files.writeString(file, Files.readString(file).replace("spawnIntervalTicks = 400", "spawnIntervalTicks = 5").replace("spawnChance = 0.2", "spawnChance = \"high\""));
        host.run("config");
        assertEquals(200, Config.spawnIntervalTicks);
        assertEquals(0.2, Config.spawnChance);
        assertFalse(Config.preferDarkness);
        assertTrue(Files.readString(file).contains("spawnIntervalTicks = 200"));
    }
}
