package com.dalretra.stalkers.client;

import com.dalretra.stalkers.Config;
import com.dalretra.stalkers.StalkersMod;
import com.dalretra.stalkers.entity.CornerEntity;
import com.dalretra.stalkers.entity.StalkerEntity;
import com.dalretra.stalkers.entity.WatcherEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Client-side horror escalation reacting to nearby stalkers.
 *
 * The closer the nearest stalker, the higher "fear" climbs, driving:
 *   - a progressively darker screen overlay,
 *   - random single-frame full-screen flashes,
 *   - VHS scanlines and red/blue glitch bars,
 *   - and random camera shake (scales with fear).
 *
 * If a stalker in its "Scaring" state is close, camera shake maxes out
 * and its face is flashed briefly.
 */
public class ClientEffects {

    private static final ResourceLocation MIMIC_TEX =
            new ResourceLocation(StalkersMod.MOD_ID, "textures/entity/mimic.png");

    private static final Random RNG = new Random();

    /** 0 = calm, 1 = maximum dread (right on top of a stalker). */
    private static float fear = 0f;
    private static float flicker = 0f;

    private static int flashTicks = 0;     // remaining single-frame flash
    private static int jumpscareTicks = 0; // remaining face-flash
    private static float shake = 0f;

    private static ResourceLocation scareTex = MIMIC_TEX;
    private static int scareTexW = 455;
    private static int scareTexH = 549;

    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("stalker_effects", OVERLAY);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire twice per tick, once for each phase; handling only END runs this logic
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // Resetting here stops effects left over from before the switch being turned off from
        // appearing when it is turned back on.
        if (!Config.enableScreenEffects) {
            fear = 0f;
            shake = 0f;
            jumpscareTicks = 0;
            flashTicks = 0;
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) {
            fear = 0f;
            return;
        }

        // Find nearest stalker (plus any actively "Scaring" one in range).
        float target = 0f;
        boolean strongScare = false;
        AABB box = player.m_20191_().m_82400_(24.0);
        List<StalkerEntity> nearby = mc.f_91073_.m_45976_(StalkerEntity.class, box);

        double nearest = Double.MAX_VALUE;
        for (StalkerEntity s : nearby) {
            double d = s.m_20270_(player);
            if (d < nearest) nearest = d;
            // If several stalkers are scaring, the last one in the list sets the texture and
            // dimensions.
            if (s.isScaring() && d < 10.0) {
                strongScare = true;
                scareTex = s.scareTexture();
                setScareDims(s);
            }
        }

        // Map distance -> fear. Starts creeping in around 24 blocks,
        // reaches full when a stalker is within 4 blocks.
        if (nearest < 24.0) {
            // Linear ramp: at 24 blocks fear is 0, at 14 it is (24-14)/20 = 0.5, and at 4 or
            // closer it is clamped to 1.
            target = (float) Math.max(0.0, Math.min(1.0, (24.0 - nearest) / 20.0));
        }
        // Ease fear toward the target.
        fear += (target - fear) * 0.12f;

        // The flicker speed comes from player age, and fear scales its strength, so flicker is 0
        // when calm.
        flicker = (float) (Math.abs(Math.sin(player.f_19797_ * 0.7)) * fear);

        // Random single-frame screen flash, more frequent when fearful.
        if (RNG.nextFloat() < 0.02f + fear * 0.08f) {
            // A new roll resets the flash to 1, so it only counts down on ticks that do not roll
            // again.
            flashTicks = 1;
        } else if (flashTicks > 0) {
            flashTicks--;
        }

        // Face jumpscare when a stalker is scaring close by.
        if (strongScare) {
            // Rendering at full opacity lasts while the count is above 8; after that alpha falls
            // by 1/8 per tick.
            jumpscareTicks = 16; // show the face for 16 ticks
            shake = 1f;          // max camera shake
        } else if (jumpscareTicks > 0) {
            jumpscareTicks--;
        }

        // Mild ambient shake while any stalker is near; consumed in the event below.
        shake = Math.max(fear * 0.25f, shake * 0.85f);
    }

    private static void setScareDims(StalkerEntity s) {
        // These sizes must match the real pixel size of each scare texture, or the face is drawn
        // stretched or cropped.
        if (s instanceof WatcherEntity) {
            scareTexW = 398; scareTexH = 627;
        } else if (s instanceof CornerEntity) {
            scareTexW = 484; scareTexH = 515;
        } else {
            scareTexW = 455; scareTexH = 549;
        }
    }

    /** Camera shake: nudge yaw/pitch/roll slightly while shake is active. */
    @SubscribeEvent
    public void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // Below 0.01 the nudge cannot be seen, so the camera is left alone.
        if (!Config.enableScreenEffects || shake <= 0.01f) return;
        // Each axis moves by at most half of s, so at full shake yaw and pitch move up to 0.75
        // degrees and roll up to 0.45.
        float s = shake * 1.5f;
        event.setYaw(event.getYaw() + (RNG.nextFloat() - 0.5f) * s);
        event.setPitch(event.getPitch() + (RNG.nextFloat() - 0.5f) * s);
        event.setRoll(event.getRoll() + (RNG.nextFloat() - 0.5f) * s * 0.6f);
    }

    private static final IGuiOverlay OVERLAY = (gui, graphics, partialTick, width, height) -> {
        if (!Config.enableScreenEffects) return;
        // Returning early avoids drawing when fear is near zero and no face flash is active.
        if (fear <= 0.01f && jumpscareTicks <= 0) return;

        // 1) Darkness overlay scales with fear (max alpha 110).
        int darkA = (int) (fear * 110);
        if (darkA > 0) {
            graphics.m_280509_(0, 0, width, height, darkA << 24);
        }

        // 2) Base VHS flicker line when nearby.
        if (flicker > 0.05f) {
            int lineA = (int) (flicker * 40);
            int color = (lineA << 24) | 0xFFFFFF;
            // One row lit in every 4 gives the scanline pattern.
            for (int y = 0; y < height; y += 4) {
                graphics.m_280509_(0, y, width, y + 1, color);
            }
        }

        // 3) Red/blue glitch bars at high fear.
        if (fear > 0.5f) {
            int bars = 2 + RNG.nextInt(3);
            for (int i = 0; i < bars; i++) {
                int y = RNG.nextInt(height);
                int h = 2 + RNG.nextInt(8);
                int a = 40 + RNG.nextInt(80);
                int c = (a << 24) | (RNG.nextInt(2) == 0 ? 0xFF2233 : 0x3300FF);
                graphics.m_280509_(0, y, width, y + h, c);
            }
        }

        // 4) Single-frame full-screen flash.
        if (flashTicks > 0) {
            graphics.m_280509_(0, 0, width, height, 0x33000000);
        }

        // 5) Face flash while a jumpscare is active, fading out over its last ticks.
        if (jumpscareTicks > 0) {
            float a = Math.min(1f, jumpscareTicks / 8f);
            RenderSystem.enableBlend();
            RenderSystem.setShaderColor(1f, 1f, 1f, a);
            // Drawing at 110% of the screen height overshoots the edges; the x and y offsets below
            // become negative to keep the face centred.
            int drawH = (int) (height * 1.10f);
            int drawW = (int) (drawH * ((float) scareTexW / scareTexH));
            int x = (width - drawW) / 2;
            int y = (height - drawH) / 2;
            // Passing the texture's full size as both the region and the sheet size draws the
            // whole image once, scaled to drawW by drawH.
            graphics.m_280411_(scareTex, x, y, drawW, drawH, 0, 0,
                    scareTexW, scareTexH, scareTexW, scareTexH);
            // Shader colour and blend are global render state, so they are put back for the GUI
            // drawn after this overlay.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();
        }
    };
}
