/*
 * Wraps the mod in a text-driven session. The constructor starts the loader for the chosen side,
 * lays the stone floor, adds the player to the level and takes the command dispatcher. On the
 * client it also hangs a client level and a local player off the same server objects. main passes
 * each input line to run, which dispatches on the first word and, when the action returns
 * normally, ends with report, so the sounds and stalker arrivals or removals that action caused
 * print at once. tick reports after every single tick too, and report and tick share the shown set
 * and the time counter.
 */
package host;

import com.dalretra.stalkers.Config;
import com.dalretra.stalkers.entity.StalkerEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Quaternionf;

/** The host: a small flat stone world with one player around the mod, driven one action a line. */
public final class Game {
    /**
     * Middle of block column 0,0, one above the stone layer the constructor lays at y 0; console
     * commands also run from here.
     */
    static final Vec3 SPAWN = new Vec3(0.5, 1, 0.5);
    /**
     * Block names the fill action accepts; for any other name Map.get returns null, fill throws a
     * NullPointerException at its first defaultBlockState call, and main prints that as an error.
     */
    static final Map<String, Block> BLOCKS = Map.of("air", Blocks.AIR, "stone", Blocks.STONE, "log", Blocks.OAK_LOG, "leaves", Blocks.OAK_LEAVES);
    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(level);
    private final CommandDispatcher<CommandSourceStack> commands;
    private final boolean client;
    private final PrintStream out;
    /**
     * Stalkers report has already announced as appeared; insertion order makes removals print in
     * the order the stalkers appeared.
     */
    private final Set<StalkerEntity> shown = new LinkedHashSet<>();
    /**
     * One dispatcher shared by every cached renderer; frame sets its camera rotation before
     * drawing, so all billboards in a frame use the same camera.
     */
    private final EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
    private final Map<EntityType<?>, EntityRenderer<StalkerEntity>> renderers = new HashMap<>();
    /**
     * Permission level for slash lines typed as the player; it starts at 4 and the op action
     * changes it, while console lines always use 4. CommandTest shows that level 1 hides the
     * stalker command.
     */
    private int op = 4;
    /**
     * Ticks run so far, printed as [time] at the start of every report line.
     */
    private long time;

    public Game(Dist dist, PrintStream out) throws Exception {
        ModLoader.start(dist);
        this.client = dist == Dist.CLIENT;
        this.out = out;
        // The bounds are inclusive, so -160 to 159 is 320 blocks per side: a 320 by 320 stone
        // square at y 0.
        fill(-160, 0, -160, 159, 0, 159, Blocks.STONE);
        // Same argument shape as the tp action, three coordinates then two angles; here SPAWN with
        // both angles 0.
        player.m_7678_(SPAWN.f_82479_, SPAWN.f_82480_, SPAWN.f_82481_, 0, 0);
        level.m_7967_(player);
        commands = ModLoader.startServer();
        // Client only: a client level wrapping the server level and a local player in it, set to
        // follow the server player; tick calls follow again on every tick.
        if (client) {
            Minecraft mc = Minecraft.m_91087_();
            mc.f_91073_ = new ClientLevel(level);
            mc.f_91074_ = new LocalPlayer(mc.f_91073_);
            mc.f_91074_.follow(player);
        }
    }

    public static void main(String[] args) throws Exception {
        // The word server as the first argument selects a dedicated server; any other word, or
        // none, selects the client.
        Game game = new Game(args.length > 0 && args[0].equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT, System.out);
        game.printLoad();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until end of input, and echoes each non-blank line with a > prefix so the output
        // shows which action caused what follows.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            // An exception from one action is printed and the loop goes on, so a bad line never
            // ends the session.
            try { game.run(line); } catch (Exception e) { System.out.println("error: " + e); }
        }
    }

    public void printLoad() {
        ForgeRegistries.ENTITY_TYPES.getEntries().forEach((id, t) -> out.println("entity " + id + " " + t.width + " x " + t.height
                + " attributes " + LivingEntity.ATTRIBUTES.get(t).values));
        // Each registered item is cast to ForgeSpawnEggItem, so this listing expects only spawn
        // eggs in the item registry; any other item would throw ClassCastException.
        ForgeRegistries.ITEMS.getEntries().forEach((id, i) -> out.println("item " + id + " spawns " + ((ForgeSpawnEggItem) i).getType()));
        ForgeRegistries.SOUND_EVENTS.getEntries().keySet().forEach(id -> out.println("sound event " + id));
        CreativeModeTabs.TABS.forEach((k, tab) -> out.println("tab " + k + ": " + tab.items));
        // Only the client has item colours; tint layers 0 and 1 print as six hex digits, each
        // taken from a fresh one-item stack.
        if (client) ModLoader.ITEM_COLORS.colors.forEach((item, c) -> out.printf("egg colours %s: 0x%06X 0x%06X%n",
                item, c.getColor(new ItemStack(item), 0), c.getColor(new ItemStack(item), 1)));
        printConfig();
    }

    /**
     * Reads the static Config fields, so the values shown are those left by the last load or
     * reload.
     */
    void printConfig() {
        out.printf("config: spawnIntervalTicks=%d spawnChance=%s maxStalkersPerPlayer=%d minSpawnDistance=%d maxSpawnDistance=%d"
                        + " preferDarkness=%b enableScreenEffects=%b%n", Config.spawnIntervalTicks, Config.spawnChance, Config.maxPerPlayer,
                Config.minDistance, Config.maxDistance, Config.preferDarkness, Config.enableScreenEffects);
    }

    /** One action: see the README for the list. */
    public void run(String line) throws Exception {
        // Trimmed and split on runs of spaces, so extra spaces between arguments change nothing; a
        // case that reads an argument that was never typed throws ArrayIndexOutOfBoundsException.
        String[] a = line.trim().split(" +");
        switch (a[0]) {
            case "config" -> { ModLoader.reloadConfigs(); printConfig(); }
            // Drops the seven letters of console and runs the rest with no player, permission 4,
            // at SPAWN; for console /stalker watcher, command receives /stalker watcher and strips
            // the slash itself.
            case "console" -> command(line.trim().substring(7).trim(), null, 4, SPAWN);
            case "op" -> op = Integer.parseInt(a[1]);
            // tp keeps the player's current angles and look keeps its current coordinates, so each
            // changes only what its arguments give.
            case "tp" -> player.m_7678_(d(a[1]), d(a[2]), d(a[3]), player.m_146908_(), player.getXRot());
            case "look" -> player.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), (float) d(a[1]), (float) d(a[2]));
            // Coordinates parse as doubles and the int cast truncates toward zero, so -2.7 becomes
            // -2.
            case "fill" -> fill((int) d(a[1]), (int) d(a[2]), (int) d(a[3]), (int) d(a[4]), (int) d(a[5]), (int) d(a[6]), BLOCKS.get(a[7]));
            case "tick" -> { for (int i = Integer.parseInt(a[1]); i > 0; i--) tick(); }
            case "hit" -> {
                // Targets the stalker with the smallest m_20270_ against the player; with no
                // stalker, orElseThrow fails the action with NoSuchElementException.
                StalkerEntity s = stalkers().stream().min(Comparator.comparingDouble(e -> e.m_20270_(player))).orElseThrow();
                boolean hurt = s.m_6469_(new DamageSource(player), 1.0F);
                out.printf("hit %s: damage taken %b, health %.1f%n", name(s), hurt, s.getHealth());
            }
            case "rejoin" -> {
                // stalkers() is evaluated once, before the loop, so the replacements added below
                // are never visited.
                for (StalkerEntity s : stalkers()) {
                    // Each stalker is written to a tag and then m_146870_ is called on it. A new
                    // entity of the same type, made for this level, loads that tag before being
                    // added, so only the saved fields carry over.
                    CompoundTag tag = new CompoundTag();
                    s.save(tag);
                    s.m_146870_();
                    StalkerEntity fresh = (StalkerEntity) s.getType().m_20615_(level);
                    fresh.load(tag);
                    level.m_7967_(fresh);
                }
            }
            case "list" -> stalkers().forEach(s -> out.printf("%s at %s phase %d alpha %.2f scaring %b%n",
                    name(s), s.m_20182_(), s.getPhase(), s.getRenderAlpha(), s.isScaring()));
            case "light" -> level.brightness = Integer.parseInt(a[1]);
            case "gamemode" -> player.gameMode = a[1];
            case "frame" -> frame(a[1]);
            default -> {
                // Anything else must be a slash command; it runs as the player, at the player's
                // position, with the current op level.
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown action: " + line);
                command(line.substring(1), player, op, player.m_20182_());
            }
        }
        // Skipped when the action throws; sounds left over from that action print with the next
        // report.
        report();
    }

    /**
     * Strips one leading slash and prints syntax errors as red chat without rethrowing; any other
     * exception reaches the caller. Command feedback comes through the lambda and prints with a
     * chat: prefix.
     */
    private void command(String cmd, ServerPlayer p, int permission, Vec3 pos) {
        try {
            commands.execute(cmd.startsWith("/") ? cmd.substring(1) : cmd,
                    new CommandSourceStack(level, p, pos, permission, m -> out.println("chat: " + m)));
        } catch (CommandSyntaxException e) {
            out.println("chat (red): " + e.getMessage());
        }
    }

    private void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        // Min and max make the box inclusive in any corner order: fill 8 1 -15 8 3 15 sets x 8, y
        // 1 to 3 and z -15 to 15, 93 blocks.
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) level.setBlock(new BlockPos(x, y, z), block.defaultBlockState());
    }

    /** One game tick: the server level, then the client's tick events. */
    public void tick() {
        level.tick();
        // Counted after the level ticks, so the lines report prints for this tick carry the new
        // count.
        time++;
        if (client) {
            // Repeated after the server step and before the START and END client events are
            // posted.
            Minecraft.m_91087_().f_91074_.follow(player);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        report();
    }

    /** Prints each sound played and each stalker that appeared or was removed since the last report. */
    private void report() {
        // Level sounds print once and are cleared, so the next report starts empty.
        level.sounds.forEach(s -> out.println("[" + time + "] " + s));
        level.sounds.clear();
        List<StalkerEntity> now = stalkers();
        // add is true only for a stalker not already in shown, so each stalker prints appeared
        // once.
        for (StalkerEntity s : now) if (shown.add(s)) out.printf("[%d] appeared: %s at %s phase %d%n", time, name(s), s.m_20182_(), s.getPhase());
        // Iterates a copy because shown changes inside the loop; a stalker missing from the
        // current list is announced as removed at its last position and then dropped.
        for (StalkerEntity s : new ArrayList<>(shown)) {
            if (!now.contains(s)) { shown.remove(s); out.printf("[%d] removed: %s at %s%n", time, name(s), s.m_20182_()); }
        }
    }

    /**
     * The stalkers the level returns for the player's m_20191_ box widened by m_82400_(1000);
     * report, the actions and the tests all read stalkers from here, in the level's order.
     */
    public List<StalkerEntity> stalkers() { return level.m_45976_(StalkerEntity.class, player.m_20191_().m_82400_(1000)); }

    private static String name(StalkerEntity s) { return s.getType().m_20676_().getString(); }

    private static double d(String s) { return Double.parseDouble(s); }

    /** One client frame: camera angles, each stalker's billboard, then the overlays drawn into FILE. */
    void frame(String file) throws Exception {
        // Only the client has renderers and overlays; ServerTest expects this exception.
        if (!client) throw new IllegalStateException("a dedicated server draws no frames");
        // Starts from the player's yaw and pitch with roll 0; handlers on the event bus may change
        // all three, and the printed line shows what they left.
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(player.m_146908_(), player.getXRot(), 0);
        MinecraftForge.EVENT_BUS.post(angles);
        out.printf("camera yaw %.3f pitch %.3f roll %.3f%n", angles.getYaw(), angles.getPitch(), angles.getRoll());
        // The quaternion uses the negated yaw and the pitch, converted to radians, with no roll
        // term.
        dispatcher.camera = new Quaternionf().rotationYXZ((float) Math.toRadians(-angles.getYaw()), (float) Math.toRadians(angles.getPitch()), 0);
        // Each pose is translated by the stalker's coordinates minus this camera point, so the
        // vertices come out relative to the camera.
        Vec3 cam = player.m_20299_(1.0F);
        for (StalkerEntity s : stalkers()) {
            PoseStack pose = new PoseStack();
            pose.m_85837_(s.m_20185_() - cam.f_82479_, s.m_20186_() - cam.f_82480_, s.m_20189_() - cam.f_82481_);
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            renderer(s.getType()).m_7392_(s, s.m_146908_(), 1.0F, pose, buffers, 0xF000F0);
            // A fresh buffer per stalker means an empty one shows that this renderer emitted
            // nothing, which prints as not drawn.
            if (buffers.vertices.isEmpty()) { out.println(name(s) + " not drawn"); continue; }
            MultiBufferSource.BufferSource.Vertex v = buffers.vertices.get(0);
            // Alpha is the first vertex's fourth rgba byte over 255; a byte of 217 prints as 0.85.
            out.printf("%s drawn: texture %s alpha %.2f vertices", name(s), v.type().texture(), v.rgba()[3] / 255f);
            buffers.vertices.forEach(x -> out.printf(" (%.2f, %.2f, %.2f)", x.pos().x, x.pos().y, x.pos().z));
            out.println();
        }
        // A new ARGB image starts with every pixel 0, so any area the overlays leave untouched
        // stays fully transparent; ClientTest's blank check depends on this.
        BufferedImage image = new BufferedImage(480, 270, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        // Every registered overlay draws into the same 480 by 270 image, in the map's value order,
        // with a partial tick of 1.0.
        for (IGuiOverlay o : ModLoader.OVERLAYS.overlays.values()) o.render(new ForgeGui(), graphics, 1.0F, 480, 270);
        ImageIO.write(image, "png", new File(file));
        out.println("frame written to " + file);
    }

    /**
     * Builds a type's renderer from its registered provider the first time it is asked for, then
     * reuses it. The cast is unchecked, and a type with no provider fails with
     * NullPointerException at create.
     */
    @SuppressWarnings("unchecked")
    EntityRenderer<StalkerEntity> renderer(EntityType<?> type) {
        return renderers.computeIfAbsent(type, t -> (EntityRenderer<StalkerEntity>) ModLoader.RENDERERS.providers.get(t)
                .create(new EntityRendererProvider.Context(dispatcher)));
    }
}
