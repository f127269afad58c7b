// Stand-in for Forge's mod loader, not Forge's class: loads the mods on the classpath in Forge's order.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    /** The game directory; config/ lies under it. */
    public static Path gameDir = Path.of("");
    public static final List<ModConfig> CONFIGS = new ArrayList<>();
    public static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    // What the client registration events gathered.
    public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();
    public static final RegisterColorHandlersEvent.Item ITEM_COLORS = new RegisterColorHandlersEvent.Item();
    public static final RegisterGuiOverlaysEvent OVERLAYS = new RegisterGuiOverlaysEvent();
    static String currentModId;
    private static boolean started;

    /** Loads every mod once per JVM, as the game does at start-up. */
    public static synchronized void start(Dist dist) throws Exception {
        if (started) return;
        started = true;
        FMLEnvironment.dist = dist;
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            URI uri = url.toURI();
            Path toml = "jar".equals(uri.getScheme()) ? FileSystems.newFileSystem(uri, Map.of()).getPath("/META-INF/mods.toml") : Path.of(uri);
            Config mods = new TomlParser().parse(new InputStreamReader(url.openStream()));
            for (Config mod : mods.<List<Config>>get("mods")) construct(mod.get("modId"), toml.getParent().getParent(), dist);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) postToMods(new RegisterEvent(registry));
        postToMods(new EntityAttributeCreationEvent());
        loadConfigs(ModConfigEvent.Loading::new);
        if (dist == Dist.CLIENT) {
            postToMods(RENDERERS);
            postToMods(ITEM_COLORS);
            postToMods(OVERLAYS);
        }
        CreativeModeTabs.TABS.forEach((key, tab) -> postToMods(new BuildCreativeModeTabContentsEvent(key, tab)));
    }

    /** Builds the @Mod class with its bus current, then registers the mod's @Mod.EventBusSubscriber classes. */
    private static void construct(String modId, Path root, Dist dist) throws Exception {
        IEventBus bus = new EventBus();
        MOD_BUSES.put(modId, bus);
        currentModId = modId;
        FMLJavaModLoadingContext.setCurrent(bus);
        Component.loadLanguage(modId);
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) c.getConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // An empty modid matches no mod here, so such a class is skipped; in Forge an
            // EventBusSubscriber without modid belongs to the mod whose jar holds it.
            if (sub == null || !sub.modid().equals(modId) || !Arrays.asList(sub.value()).contains(dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    private static void postToMods(Event e) { MOD_BUSES.values().forEach(b -> b.post(e)); }

    /** Reads each config file again, as Forge's file watcher does after an edit. */
    public static void reloadConfigs() throws Exception { loadConfigs(ModConfigEvent.Reloading::new); }

    private static void loadConfigs(Supplier<ModConfigEvent> event) throws Exception {
        // Every config is read again and each one posts an event, whereas Forge's watcher reloads
        // only the file that was edited.
        for (ModConfig c : CONFIGS) {
            // All config types load here from config/ at start-up; Forge loads SERVER configs per
            // world when a server starts.
            c.spec().load(c.file());
            // The event names no config, unlike Forge's getConfig(), so a mod with two configs
            // gets two identical events.
            MOD_BUSES.get(c.modId()).post(event.get());
        }
    }

    /** Server start: the commands are registered on a fresh dispatcher. */
    public static CommandDispatcher<CommandSourceStack> startServer() {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        return dispatcher;
    }

    private ModLoader() {}
}
