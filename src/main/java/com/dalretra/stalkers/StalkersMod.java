/*
 * Forge constructs this entry point once. It attaches the entity, item and sound registers and two
 * setup listeners to the mod event bus, registers the common config, and puts the spawn manager on
 * the game bus. Only on the client distribution does it hand the mod bus to ClientEvents for
 * renderer and overlay setup.
 */
package com.dalretra.stalkers;

import com.dalretra.stalkers.client.ClientEvents;
import com.dalretra.stalkers.registry.ModEntities;
import com.dalretra.stalkers.registry.ModItems;
import com.dalretra.stalkers.registry.ModSounds;
import com.dalretra.stalkers.spawn.StalkerSpawnManager;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(StalkersMod.MOD_ID)
public class StalkersMod {
    public static final String MOD_ID = "stalkers";
    public static final Logger LOGGER = LogUtils.getLogger();

    public StalkersMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // The registers have to be attached here, during construction, before the registry events
        // fire.
        ModEntities.REGISTER.register(modBus);
        ModItems.REGISTER.register(modBus);
        ModSounds.REGISTER.register(modBus);

        modBus.addListener(ModEntities::onEntityAttributeCreation);
        modBus.addListener(ModItems::addToCreativeTab);

        // Tunable spawn rates / distances.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Per-player rare spawn system (server game bus).
        MinecraftForge.EVENT_BUS.register(new StalkerSpawnManager());

        // The dist check keeps the client-only renderer and overlay classes from being loaded on a
        // dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientEvents.init(modBus);
        }
    }
}
