// Stand-in for Minecraft's Blocks: only the few blocks the host places, not the game's class.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block OAK_LOG = new Block(BlockTags.f_13106_);
    public static final Block OAK_LEAVES = new Block(BlockTags.f_13035_);
    private Blocks() {}
}
