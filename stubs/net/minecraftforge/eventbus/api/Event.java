// Stand-in for Forge's Event base class, not Forge's class.
package net.minecraftforge.eventbus.api;

/**
 * Empty here, unlike Forge's Event, which carries cancellation and a result.
 */
public class Event {}
