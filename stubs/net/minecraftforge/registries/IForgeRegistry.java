// Stand-in for Forge's IForgeRegistry, not Forge's interface.
package net.minecraftforge.registries;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);
    ResourceLocation getKey(V value);
    Map<ResourceLocation, V> getEntries();
}
