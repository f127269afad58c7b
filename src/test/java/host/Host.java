package host;

import com.dalretra.stalkers.entity.StalkerEntity;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Starts the host around the mod in a fresh game directory and runs actions as a player types them. */
class Host {
    /**
     * One temp game directory per JVM, shared by every Host and test class. Config files written
     * there persist between tests.
     */
    static final Path DIR;
    static {
        // A static initializer cannot throw a checked exception, so the exception is wrapped.
        try { DIR = Files.createTempDirectory("stalkers"); } catch (Exception e) { throw new ExceptionInInitializerError(e); }
        // This must be set before any Game starts the mod loader.
        ModLoader.gameDir = DIR;
    }
    /**
     * Matches "(x, y, z)" made of an optional minus sign, digits and dots. Exponent forms do not
     * match.
     */
    private static final Pattern POINT = Pattern.compile("\\((-?[\\d.]+), (-?[\\d.]+), (-?[\\d.]+)\\)");
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final Game game;

    /**
     * Autoflush keeps bytes up to date after every println.
     */
    Host(Dist dist) throws Exception { game = new Game(dist, new PrintStream(bytes, true)); }
    Host() throws Exception { this(Dist.CLIENT); }

    /**
     * Called before a Host loads the mod, so that the first load reads this file.
     */
    static void config(String toml) throws Exception {
        Files.createDirectories(DIR.resolve("config"));
        Files.writeString(DIR.resolve("config/stalkers-common.toml"), toml);
    }

    /** Runs the actions and returns what they printed. */
    String run(String... actions) throws Exception {
        // Cleared first, so run returns only the output of these actions.
        bytes.reset();
        for (String a : actions) game.run(a);
        return bytes.toString();
    }

    /**
     * Throws IndexOutOfBoundsException when there are no stalkers.
     */
    StalkerEntity only() { return game.stalkers().get(0); }

    /** Every point "(x, y, z)" on the lines of the output that contain the text. */
    static List<Vec3> points(String out, String text) {
        List<Vec3> found = new ArrayList<>();
        for (String line : out.split("\n")) {
            if (!line.contains(text)) continue;
            Matcher m = POINT.matcher(line);
            while (m.find()) found.add(new Vec3(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))));
        }
        return found;
    }
}
