// Stand-in for Forge's DeferredRegister, not Forge's class.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modId;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modId) { this.registry = registry; this.modId = modId; }
    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modId) { return new DeferredRegister<>(registry, modId); }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        // A repeated name fails only when the registry fills, whereas Forge throws here already.
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modId, name));
        entries.put((RegistryObject<T>) obj, sup);
        return obj;
    }

    /** On its registry's event, each entry is created and registered as MODID:NAME. */
    public void register(IEventBus bus) {
        // Each call adds another listener; Forge refuses a second bus.
        bus.addListener((RegisterEvent event) -> {
            if (event.getRegistry() != registry) return;
            entries.forEach((obj, sup) -> {
                T value = sup.get();
                registry.register(obj.getId(), value);
                obj.fill(value);
            });
        });
    }
}
