// Stand-in for Forge's RegisterColorHandlersEvent, not Forge's class.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class RegisterColorHandlersEvent extends Event {
    public static class Item extends RegisterColorHandlersEvent {
        public final Map<net.minecraft.world.item.Item, ItemColor> colors = new LinkedHashMap<>();

        public void register(ItemColor color, ItemLike... items) {
            // Stored here; Forge passes them on to the game's ItemColors.
            for (ItemLike i : items) colors.put(i.asItem(), color);
        }
    }
}
