// Stand-in for Minecraft's CreativeModeTab, not the game's class.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeTab {
    /** What the tab accepted, in order. */
    public final List<Item> items = new ArrayList<>();
}
