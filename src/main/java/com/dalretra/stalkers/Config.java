/*
 * Declares the mod's common settings with Forge's spec builder and mirrors each one into a plain
 * static field. Every define call appends a key, default and allowed range to BUILDER, and SPEC is
 * built from them. When Forge fires a config event on the mod bus, onLoad copies the current
 * values into the cached fields that the spawn and screen-effect code read.
 */
package com.dalretra.stalkers;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Tunable settings. Higher {@code spawnIntervalTicks} = rarer spawns.
 */
@Mod.EventBusSubscriber(modid = StalkersMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    /**
     * Static initializers run top to bottom, so every definition below is added to this builder
     * before SPEC calls build().
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * At 20 ticks per second, the default of 200 is one roll every 10 seconds.
     */
    public static final ForgeConfigSpec.IntValue SPAWN_INTERVAL_TICKS = BUILDER
            .comment("How often (in ticks) the spawn system rolls for each player. Higher = rarer.")
            .defineInRange("spawnIntervalTicks", 200, 20, 12000);

    /**
     * The default of 0.20 means about one roll in five succeeds.
     */
    public static final ForgeConfigSpec.DoubleValue SPAWN_CHANCE = BUILDER
            .comment("Base chance (0-1) to spawn a stalker on each roll. Kept low on purpose.")
            .defineInRange("spawnChance", 0.20D, 0.0D, 1.0D);

    public static final ForgeConfigSpec.IntValue MAX_PER_PLAYER = BUILDER
            .comment("Maximum stalkers allowed near a single player at once.")
            .defineInRange("maxStalkersPerPlayer", 2, 1, 10);

    public static final ForgeConfigSpec.IntValue MIN_DISTANCE = BUILDER
            .comment("Minimum spawn distance from the player (blocks).")
            .defineInRange("minSpawnDistance", 5, 2, 24);

    public static final ForgeConfigSpec.IntValue MAX_DISTANCE = BUILDER
            .comment("Maximum spawn distance from the player (blocks).")
            .defineInRange("maxSpawnDistance", 25, 8, 48);

    public static final ForgeConfigSpec.BooleanValue PREFER_DARKNESS = BUILDER
            .comment("If true, stalkers are much more likely to spawn in darkness.")
            .define("preferDarkness", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_SCREEN_EFFECTS = BUILDER
            .comment("Client: enable VHS flicker / darkening / glitch / camera shake.")
            .define("enableScreenEffects", true);

    /**
     * Registered as the COMMON config in StalkersMod.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    // Cached values for fast access during spawn checks / per-tick effects.
    public static int   spawnIntervalTicks = 200;
    /**
     * These start equal to the spec defaults, so code that reads them before the first load sees
     * the same numbers.
     */
    public static double spawnChance = 0.20;
    public static int   maxPerPlayer = 2;
    public static int   minDistance = 5;
    public static int   maxDistance = 25;
    public static boolean preferDarkness = true;
    public static boolean enableScreenEffects = true;

    /**
     * It listens for the base event type, so it runs on both the first load and later reloads, and
     * copies every value whichever config the event carries.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        spawnIntervalTicks = SPAWN_INTERVAL_TICKS.get();
        spawnChance = SPAWN_CHANCE.get();
        maxPerPlayer = MAX_PER_PLAYER.get();
        minDistance = MIN_DISTANCE.get();
        maxDistance = MAX_DISTANCE.get();
        preferDarkness = PREFER_DARKNESS.get();
        enableScreenEffects = ENABLE_SCREEN_EFFECTS.get();
    }

    private Config() {}
}
