// Stand-in for Forge's ModConfigEvent, not Forge's class.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

/**
 * No config is attached here, unlike Forge, whose getConfig gives the config loaded.
 */
public abstract class ModConfigEvent extends Event {
    public static class Loading extends ModConfigEvent {}
    public static class Reloading extends ModConfigEvent {}
}
