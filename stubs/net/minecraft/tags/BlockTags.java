// Stand-in for Minecraft's BlockTags: the block tags that the mod reads.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13106_ = new TagKey<>(new ResourceLocation("logs"));
    public static final TagKey<Block> f_144274_ = new TagKey<>(new ResourceLocation("dirt"));
    public static final TagKey<Block> f_13029_ = new TagKey<>(new ResourceLocation("sand"));
}
