/*
 * Registers eleven sound events in the "stalkers" namespace, all through one helper, so each
 * sound's registry name and its resource location path are the same string. The fields are handles
 * only; each SoundEvent is created when the register fires.
 */
package com.dalretra.stalkers.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {

    /**
     * This field must stay above the sound fields: static fields initialise from top to bottom,
     * and each of their initialisers calls register(), which reads REGISTER.
     */
    public static final DeferredRegister<SoundEvent> REGISTER =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "stalkers");

    public static final RegistryObject<SoundEvent> FOOTSTEPS      = register("footsteps");
    public static final RegistryObject<SoundEvent> WHISPERS       = register("whispers");
    public static final RegistryObject<SoundEvent> BREATHING      = register("breathing");
    public static final RegistryObject<SoundEvent> BLOCK_BREAK    = register("block_break");
    public static final RegistryObject<SoundEvent> APPEAR         = register("appear");
    public static final RegistryObject<SoundEvent> JUMPSCARE      = register("jumpscare");
    public static final RegistryObject<SoundEvent> SCREAM         = register("scream");
    public static final RegistryObject<SoundEvent> HEARTBEAT      = register("heartbeat");
    public static final RegistryObject<SoundEvent> VOICE          = register("voice");
    public static final RegistryObject<SoundEvent> KNOCK          = register("knock");
    public static final RegistryObject<SoundEvent> DISTANT_SCREAM = register("distant_scream");

    /**
     * The name is used twice, so "knock", for example, gives the id stalkers:knock for both the
     * registry entry and the SoundEvent. The lambda captures name, so the event is created lazily.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return REGISTER.register(name, () -> SoundEvent.m_262824_(
                new ResourceLocation("stalkers", name)));
    }

    private ModSounds() {}
}
