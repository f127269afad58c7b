/*
 * Checks what the mod registers on loading: entity types with their attributes, spawn eggs, sound
 * events and creative tab contents. It also checks per-egg colours through the colour handler, and
 * that a type without registered attributes can't be created.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalretra.stalkers.entity.WatcherEntity;
import com.dalretra.stalkers.registry.ModEntities;
import com.dalretra.stalkers.registry.ModItems;
import java.util.List;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadsTypesEggsSoundsAndTheEggTab() throws Exception {
        Host host = new Host();
        // printLoad runs outside Host.run, so its output is read straight from the host's byte
        // buffer.
        host.game.printLoad();
        String out = host.bytes.toString();
        for (String id : List.of("watcher", "corner", "mimic")) {
            assertTrue(out.contains("entity stalkers:" + id + " "), id);
            assertTrue(out.contains("item stalkers:" + id + "_spawn_egg spawns stalkers:" + id), id);
        }
        for (var type : List.of(ModEntities.WATCHER, ModEntities.CORNER, ModEntities.MIMIC)) {
            // Each of the three types carries 6 for f_22276_ and 0.18 for f_22279_.
            assertEquals(6, LivingEntity.ATTRIBUTES.get(type.get()).getValue(Attributes.f_22276_));
            assertEquals(0.18, LivingEntity.ATTRIBUTES.get(type.get()).getValue(Attributes.f_22279_));
        }
        // Eleven sound events in all, distant_scream among them.
        assertEquals(11, ForgeRegistries.SOUND_EVENTS.getEntries().size());
        assertTrue(out.contains("sound event stalkers:distant_scream"));
        List<Item> eggs = List.of(ModItems.WATCHER_EGG.get(), ModItems.CORNER_EGG.get(), ModItems.MIMIC_EGG.get());
        // The f_256731_ tab lists exactly the three eggs, in this order, and BUILDING_BLOCKS stays
        // empty.
        assertEquals(eggs, CreativeModeTabs.TABS.get(CreativeModeTabs.f_256731_).items);
        assertEquals(List.of(), CreativeModeTabs.TABS.get(CreativeModeTabs.BUILDING_BLOCKS).items);
        assertEquals(ModEntities.CORNER.get(), ((ForgeSpawnEggItem) eggs.get(1)).getType());
    }

    @Test
    void eggsAreColouredPerStalkerThroughTheHandler() throws Exception {
        // The Host is made only so the loader runs; the colours are read from
        // ModLoader.ITEM_COLORS.
        new Host();
        // One row per egg, in the order of eggs: the layer 0 colour, then the layer 1 colour.
        int[][] colours = {{0x111111, 0x552222}, {0x0A0A0A, 0x444444}, {0x000000, 0x884444}};
        List<Item> eggs = List.of(ModItems.WATCHER_EGG.get(), ModItems.CORNER_EGG.get(), ModItems.MIMIC_EGG.get());
        for (int i = 0; i < 3; i++) {
            ItemStack stack = new ItemStack(eggs.get(i));
            assertEquals(colours[i][0], ModLoader.ITEM_COLORS.colors.get(eggs.get(i)).getColor(stack, 0));
            assertEquals(colours[i][1], ModLoader.ITEM_COLORS.colors.get(eggs.get(i)).getColor(stack, 1));
        }
    }

    @Test
    void aTypeWithoutAttributesCannotBeCreated() throws Exception {
        Host host = new Host();
        // Built here and never registered, so it has no attributes; creating it must throw
        // IllegalStateException.
        EntityType<WatcherEntity> unregistered = EntityType.Builder.m_20704_(WatcherEntity::new, MobCategory.MONSTER).m_20712_("x");
        assertThrows(IllegalStateException.class, () -> unregistered.m_20615_(host.game.level));
    }
}
