// Stand-in for Forge's FMLJavaModLoadingContext, not Forge's class.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modBus;

    private FMLJavaModLoadingContext(IEventBus modBus) { this.modBus = modBus; }
    /** The loader makes a mod's context current while it constructs that mod. */
    public static void setCurrent(IEventBus modBus) { current = new FMLJavaModLoadingContext(modBus); }
    public static FMLJavaModLoadingContext get() { return current; }
    public IEventBus getModEventBus() { return modBus; }
}
