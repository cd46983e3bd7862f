// Stand-in for Minecraft's Block: its registry id, the tags it carries, one default state and its
// own BlockItem. A block is registered in ForgeRegistries.BLOCKS when made.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private static final List<BlockState> STATES = new ArrayList<>();
    private final ResourceLocation id;
    private final Set<TagKey<Block>> tags;
    private final BlockState state = new BlockState(this);
    private final BlockItem item;

    @SafeVarargs
    public Block(String id, TagKey<Block>... tags) {
        this.id = new ResourceLocation(id);
        this.tags = Set.of(tags);
        item = new BlockItem(id, this);
        STATES.add(state);
        ForgeRegistries.BLOCKS.register(this.id, this);
    }

    public boolean is(TagKey<Block> tag) { return tags.contains(tag); }
    public BlockItem m_5456_() { return item; }
    public BlockState m_49966_() { return state; }
    public boolean m_7898_(BlockState state, Level level, BlockPos pos) { return true; }
    public static int m_49956_(BlockState state) { return STATES.indexOf(state); }
    @Override public String toString() { return "Block{" + id + "}"; }

    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        level.drops.add(new ItemStack(this));
    }
}
