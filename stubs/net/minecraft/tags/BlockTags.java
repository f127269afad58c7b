// Stand-in for Minecraft's BlockTags, not the game's class.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13106_ = new TagKey<>(new ResourceLocation("minecraft", "logs")); // LOGS
    public static final TagKey<Block> f_13035_ = new TagKey<>(new ResourceLocation("minecraft", "leaves")); // LEAVES
    private BlockTags() {}
}
