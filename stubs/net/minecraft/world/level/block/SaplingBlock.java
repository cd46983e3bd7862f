// Stand-in for Minecraft's SaplingBlock: survives only on a block that carries the DIRT tag.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SaplingBlock extends Block {
    public SaplingBlock(String id) { super(id); }

    @Override
    public boolean m_7898_(BlockState state, Level level, BlockPos pos) {
        return level.m_8055_(pos.m_7495_()).m_204336_(BlockTags.f_144274_);
    }
}
