// Stand-in for Minecraft's Block: its registry id, the tags it carries, one default state, its
// own BlockItem, its normal drop (that item unless made with another, as an ore is) and the
// experience it gives. A block is registered in ForgeRegistries.BLOCKS when made.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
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
    private final Item drop;
    private final int xp;

    @SafeVarargs
    public Block(String id, TagKey<Block>... tags) { this(id, null, 0, tags); }

    @SafeVarargs
    public Block(String id, Item drop, int xp, TagKey<Block>... tags) {
        this.id = new ResourceLocation(id);
        this.tags = Set.of(tags);
        item = new BlockItem(id, this);
        this.drop = drop != null ? drop : item;
        this.xp = xp;
        STATES.add(state);
        ForgeRegistries.BLOCKS.register(this.id, this);
    }

    public boolean is(TagKey<Block> tag) { return tags.contains(tag); }
    public BlockItem m_5456_() { return item; }
    public BlockState m_49966_() { return state; }
    public boolean m_7898_(BlockState state, Level level, BlockPos pos) { return true; }
    /**
     * This is the index in creation order, not Minecraft's state registry id.
     */
    public static int m_49956_(BlockState state) { return STATES.indexOf(state); }
    @Override public String toString() { return "Block{" + id + "}"; }

    /**
     * This always gives one stack of the fixed drop, unlike Minecraft, which rolls the block's
     * loot table.
     */
    public static List<ItemStack> m_49869_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity) {
        return List.of(new ItemStack(state.m_60734_().drop));
    }

    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        level.drops.add(EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0 ? new ItemStack(this) : new ItemStack(drop));
    }

    // Forge's getExpDrop: none with Silk Touch.
    public int getExpDrop(BlockState state, Level level, RandomSource random, BlockPos pos, int fortune, int silkTouch) {
        // The amount is fixed, unlike Minecraft's ore blocks, which roll a random amount.
        return silkTouch > 0 ? 0 : xp;
    }

    /**
     * This only adds to a counter, where Minecraft spawns experience orbs.
     */
    public void m_49805_(ServerLevel level, BlockPos pos, int amount) { level.experience += amount; }
}
