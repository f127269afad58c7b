/*
 * Client-only wiring called from the mod constructor. init adds three mod-bus listeners for
 * renderer, overlay and spawn-egg color registration, then registers a ClientEffects instance on
 * the game bus for its tick and camera handlers. Each monster type gets its own billboard
 * renderer, built with a texture and a per-type number. The MIMIC texture path matches the one
 * ClientEffects uses as its default scare image.
 */
package com.dalretra.stalkers.client;

import com.dalretra.stalkers.StalkersMod;
import com.dalretra.stalkers.client.render.StalkerBillboardRenderer;
import com.dalretra.stalkers.registry.ModEntities;
import com.dalretra.stalkers.registry.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;

/** Client-side registrations: entity renderers, spawn-egg colors, overlay and screen effects. */
public final class ClientEvents {

    private static final ResourceLocation WATCHER_TEX =
            new ResourceLocation(StalkersMod.MOD_ID, "textures/entity/watcher.png");
    private static final ResourceLocation CORNER_TEX =
            new ResourceLocation(StalkersMod.MOD_ID, "textures/entity/corner.png");
    private static final ResourceLocation MIMIC_TEX =
            new ResourceLocation(StalkersMod.MOD_ID, "textures/entity/mimic.png");

    /**
     * This must run during mod construction so the listeners are in place before Forge posts those
     * setup events.
     */
    public static void init(IEventBus modBus) {
        modBus.addListener(ClientEvents::registerRenderers);
        modBus.addListener(ClientEffects::registerOverlays);
        modBus.addListener(ClientEvents::registerItemColors);

        // Game-bus event for the per-tick fear/flicker logic.
        MinecraftForge.EVENT_BUS.register(new ClientEffects());
    }

    /** Apply the per-monster spawn-egg color to the right overlay layer. */
    private static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // All three eggs share one handler. It casts the result of the stack's m_41720_ to
        // ForgeSpawnEggItem, so it may only be given spawn-egg items, and it returns that item's
        // m_43211_ for the requested layer.
        event.register((stack, layer) -> ((ForgeSpawnEggItem) stack.m_41720_()).m_43211_(layer),
                ModItems.WATCHER_EGG.get(),
                ModItems.CORNER_EGG.get(),
                ModItems.MIMIC_EGG.get());
    }

    /**
     * Each lambda is a factory that Forge calls with a renderer context, so no renderer is built
     * at registration time.
     */
    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.WATCHER.get(),
                ctx -> new StalkerBillboardRenderer<>(ctx, WATCHER_TEX,
                        0.6347687F));
        event.registerEntityRenderer(ModEntities.CORNER.get(),
                ctx -> new StalkerBillboardRenderer<>(ctx, CORNER_TEX,
                        0.9398058F));
        event.registerEntityRenderer(ModEntities.MIMIC.get(),
                ctx -> new StalkerBillboardRenderer<>(ctx, MIMIC_TEX,
                        0.8287796F));
    }

    private ClientEvents() {}
}
