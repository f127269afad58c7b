/*
 * Registers one spawn egg for each stalker entity type and adds the three eggs to one creative
 * tab. Each egg gets the entity's RegistryObject as a supplier, not a resolved EntityType, so
 * building the item does not depend on entity registration having already finished.
 */
package com.dalretra.stalkers.registry;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Spawn eggs. */
public final class ModItems {

    /**
     * This field must stay declared above the egg fields, because their static initialisers call
     * it in declaration order.
     */
    public static final DeferredRegister<Item> REGISTER =
            DeferredRegister.create(ForgeRegistries.ITEMS, "stalkers");

    /**
     * The two hex integers are the egg's background and highlight colours.
     */
    public static final RegistryObject<Item> WATCHER_EGG = REGISTER.register("watcher_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.WATCHER,
                    0x111111, 0x552222, new Item.Properties()));

    public static final RegistryObject<Item> CORNER_EGG = REGISTER.register("corner_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.CORNER,
                    0x0A0A0A, 0x444444, new Item.Properties()));

    public static final RegistryObject<Item> MIMIC_EGG = REGISTER.register("mimic_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MIMIC,
                    0x000000, 0x884444, new Item.Properties()));

    /**
     * This handler runs once for each creative tab being built. The key check limits the eggs to
     * one tab instead of adding them to every tab.
     */
    public static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.m_246326_(WATCHER_EGG.get());
            event.m_246326_(CORNER_EGG.get());
            event.m_246326_(MIMIC_EGG.get());
        }
    }

    private ModItems() {}
}
