// Stand-in for Minecraft's BlockState, not the game's class.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public boolean m_60795_() { return block == Blocks.AIR; } // isAir
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return !m_60795_(); } // isFaceSturdy: every block here is a full cube
    public boolean m_204336_(TagKey<Block> tag) { return block.tags.contains(tag); } // is(tag)
}
