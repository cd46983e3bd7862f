// Stand-in for Minecraft's BlockState: a block's one state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }
    public boolean m_204336_(TagKey<Block> tag) { return block.is(tag); }
    /**
     * Only the air block counts as air here, unlike Minecraft, where cave and void air count too.
     */
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public int getExpDrop(Level level, RandomSource random, BlockPos pos, int fortune, int silkTouch) {
        return block.getExpDrop(this, level, random, pos, fortune, silkTouch);
    }
}
