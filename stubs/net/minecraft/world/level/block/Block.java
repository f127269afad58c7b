// Stand-in for Minecraft's Block, not the game's class.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final Set<TagKey<Block>> tags;
    private final BlockState state = new BlockState(this);

    @SafeVarargs
    public Block(TagKey<Block>... tags) { this.tags = Set.of(tags); }
    public BlockState defaultBlockState() { return state; }
}
