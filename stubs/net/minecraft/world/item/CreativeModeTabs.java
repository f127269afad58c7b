// Stand-in for Minecraft's CreativeModeTabs, not the game's class.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>();
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = tab("building_blocks");
    public static final ResourceKey<CreativeModeTab> f_256731_ = tab("spawn_eggs"); // SPAWN_EGGS

    private static ResourceKey<CreativeModeTab> tab(String name) {
        ResourceKey<CreativeModeTab> key = new ResourceKey<>(new ResourceLocation("minecraft", name));
        TABS.put(key, new CreativeModeTab());
        return key;
    }
    private CreativeModeTabs() {}
}
