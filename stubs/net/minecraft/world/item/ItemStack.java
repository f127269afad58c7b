// Stand-in for Minecraft's ItemStack, not the game's class.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    private final Item item;

    /**
     * No count is kept, unlike the game's stack.
     */
    public ItemStack(ItemLike item) { this.item = item.asItem(); }
    public Item m_41720_() { return item; } // getItem
}
