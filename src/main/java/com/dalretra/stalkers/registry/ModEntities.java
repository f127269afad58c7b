/*
 * Declares the mod's three monster entity types in the "stalkers" namespace through a deferred
 * register, and gives them their attributes when the attribute-creation event fires. The register
 * takes effect only once it is attached to the mod event bus. The RegistryObject handles resolve
 * only after registration, so the attribute handler calls get() inside the event.
 */
package com.dalretra.stalkers.registry;

import com.dalretra.stalkers.entity.CornerEntity;
import com.dalretra.stalkers.entity.MimicEntity;
import com.dalretra.stalkers.entity.StalkerEntity;
import com.dalretra.stalkers.entity.WatcherEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {

    /**
     * This field must stay above the entity fields: static fields initialise from top to bottom,
     * and their initialisers call REGISTER.register.
     */
    public static final DeferredRegister<EntityType<?>> REGISTER =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "stalkers");

    /**
     * The builder sits in a supplier, so the type is built only when registration runs; the final
     * builder call takes the same string as the registry name.
     */
    public static final RegistryObject<EntityType<WatcherEntity>> WATCHER = REGISTER.register("watcher",
            () -> EntityType.Builder.m_20704_(WatcherEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8F, 2.9F)
                    .m_20702_(12)
                    .m_20717_(1)
                    .m_20712_("watcher"));

    /**
     * This uses the same chain as WATCHER, with its own float pair and names.
     */
    public static final RegistryObject<EntityType<CornerEntity>> CORNER = REGISTER.register("corner",
            () -> EntityType.Builder.m_20704_(CornerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7F, 2.4F)
                    .m_20702_(12)
                    .m_20717_(1)
                    .m_20712_("corner"));

    public static final RegistryObject<EntityType<MimicEntity>> MIMIC = REGISTER.register("mimic",
            () -> EntityType.Builder.m_20704_(MimicEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8F, 2.6F)
                    .m_20702_(12)
                    .m_20717_(1)
                    .m_20712_("mimic"));

    /**
     * All three types get the same attribute set, built fresh for each put from
     * StalkerEntity.createStalkerAttributes(), so stat changes there reach every type. Any type
     * added above needs its own put here.
     */
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(WATCHER.get(), StalkerEntity.createStalkerAttributes().m_22265_());
        event.put(CORNER.get(), StalkerEntity.createStalkerAttributes().m_22265_());
        event.put(MIMIC.get(), StalkerEntity.createStalkerAttributes().m_22265_());
    }

    private ModEntities() {}
}
