// Stand-in for Minecraft's SpawnEggItem, not the game's class.
package net.minecraft.world.item;

public class SpawnEggItem extends Item {
    private final int background, highlight;

    /**
     * Takes no entity type, unlike the game's constructor.
     */
    public SpawnEggItem(int background, int highlight, Properties properties) {
        super(properties);
        this.background = background;
        this.highlight = highlight;
    }

    public int m_43211_(int tintIndex) { return tintIndex == 0 ? background : highlight; } // getColor
}
