// Stand-in for Minecraft's Item, not the game's class.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static class Properties {}

    public Item(Properties properties) {}
    @Override public Item asItem() { return this; }
    /**
     * Includes the namespace; the game's gives path only.
     */
    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }
}
