/*
 * Registers with the Forge event bus and turns a player's single break of a log with an axe, or of
 * an ore with a pickaxe, into a breadth-first sweep that destroys connected blocks of the same
 * type. onBlockPlace records player-placed logs and ores in per-level saved data, and onBlockBreak
 * checks that data so recorded positions neither start nor join a sweep. After the original break
 * is canceled, the sweep sends each block through destroyBlockWithTool, which handles drops,
 * experience and tool wear. Two static caches remember which block types already matched the log
 * or ore tag.
 */
package ru.telrorex;

import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(TelroRex.MODID)
public class TelroRex {
    public static final String MODID = "oretree";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Blocks already found to carry the log tag; static, so shared by every instance, and never
     * cleared. isOre answers false for any block in it without a tag lookup.
     */
    private static final Set<Block> logCache = new HashSet<>();
    /**
     * Blocks already found to carry the Forge ores tag; isLog answers false for any block in it.
     */
    private static final Set<Block> oreCache = new HashSet<>();

    /**
     * The config is registered before subscribing, because the handlers read static fields that
     * register assigns.
     */
    public TelroRex() {
        TelroRexConfig.register();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Only player placements are recorded, so blocks placed by other entities stay eligible
        // for a sweep.
        if (!(event.getEntity() instanceof Player)) return;

        Level level = (Level) event.getLevel();
        BlockState state = event.getPlacedBlock();

        // A null data object means the position is simply not recorded.
        if (isLog(state.m_60734_())) {
            PlacedLogsSavedData data = PlacedLogsSavedData.get(level);
            if (data != null) {
                data.add(event.getPos());
            }
        }

        // Tested on its own, not as an else branch, but a block already cached as a log always
        // fails isOre.
        if (isOre(state.m_60734_())) {
            PlacedOresSavedData data = PlacedOresSavedData.get(level);
            if (data != null) {
                data.add(event.getPos());
            }
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // The handler returns at once when the level's f_46443_ flag is true.
        Level level = (Level) event.getLevel();
        if (level.f_46443_) return;
        // With a conflicting mod loaded, every break is left to the server.
        if (TelroRexConfig.CHECK_OTHER_MODS.get() && TelroRexConfig.EXCLUDED_MODS.get().stream().anyMatch(ModList.get()::isLoaded)) return;

        Player player = event.getPlayer();
        BlockPos pos = event.getPos();
        // The state is read back from the level at the event position, not taken from the event.
        BlockState state = level.m_8055_(pos);
        // Only the main-hand item decides between the axe and pickaxe branches.
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);

        // The axe test comes first, so an item ModToolHelper treats as both tools reaches the ore
        // branch only when the block is not a log.
        if (ModToolHelper.isAxe(held) && isLog(state.m_60734_())) {
            if (!TelroRexConfig.ENABLE_TREE_CHOPPING.get()) return;

            PlacedLogsSavedData data = PlacedLogsSavedData.get(level);
            // A position recorded by onBlockPlace gets the normal break and no sweep.
            if (data != null && data.contains(pos)) return;

            // Canceling stops the normal break; chopTreeOptimized then destroys the starting block
            // itself as its first queue entry.
            event.setCanceled(true);
            chopTreeOptimized(level, pos, state.m_60734_(), data, player, held);
        } else if (ModToolHelper.isPickaxe(held) && isOre(state.m_60734_())) {
            if (!TelroRexConfig.ENABLE_ORE_MINING.get()) return;

            PlacedOresSavedData data = PlacedOresSavedData.get(level);
            if (data != null && data.contains(pos)) return;
            // A pickaxe that is not the right tool for this ore leaves it to the normal break.
            if (!held.m_41735_(state)) return;

            event.setCanceled(true);
            mineOreVeinOptimized(level, pos, state.m_60734_(), data, player, held);
        }
    }

    /**
     * Breadth-first flood over the 26 cells around each log of exactly logBlock, ending when the
     * queue empties or maxBlocks blocks are destroyed. Cells holding another block or recorded in
     * data are skipped and not expanded, so the sweep follows only connected unrecorded logs.
     * Example: with the default limit of 300, a tree of 320 connected breakable logs loses 300 and
     * keeps 20.
     */
    private void chopTreeOptimized(Level level, BlockPos startPos, Block logBlock, PlacedLogsSavedData data, Player player, ItemStack tool) {
        Queue<BlockPos> queue = new LinkedList<>();
        // visited holds every position ever queued, so each cell is read at most once even though
        // neighbourhoods overlap.
        Set<BlockPos> visited = new HashSet<>();
        int maxBlocks = TelroRexConfig.MAX_TREE_BLOCKS.get();
        int blocksChopped = 0;
        // Lowest log reached, where a sapling is requested afterwards; among logs at the same
        // height the first one polled is kept.
        BlockPos lowestPos = startPos;

        queue.add(startPos);
        visited.add(startPos);

        // blocksChopped counts only successful destructions, so logs that destroyBlockWithTool
        // refuses do not use up the limit.
        while (!queue.isEmpty() && blocksChopped < maxBlocks) {
            BlockPos pos = queue.poll();
            BlockState state = level.m_8055_(pos);

            if (state.m_60734_() != logBlock) continue;
            if (data != null && data.contains(pos)) continue;

            if (pos.m_123342_() < lowestPos.m_123342_()) {
                lowestPos = pos;
            }

            // A matching log that is not destroyed still has its neighbours queued, so the sweep
            // can continue past it.
            if (destroyBlockWithTool(level, pos, state, player, tool)) {
                if (data != null) data.remove(pos);
                blocksChopped++;
            }

            // All 26 neighbours, diagonals included, are queued without a block check; the type is
            // tested only when a position is polled.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue;

                        BlockPos neighborPos = pos.m_7918_(dx, dy, dz);
                        if (!visited.contains(neighborPos)) {
                            visited.add(neighborPos);
                            queue.add(neighborPos);
                        }
                    }
                }
            }
        }

        // No sapling is requested when nothing was destroyed.
        if (blocksChopped > 0) {
            SaplingHelper.autoPlantSapling(level, lowestPos, logBlock, player);
        }

        // The message also fires when the tree held exactly maxBlocks breakable logs, since the
        // count then equals the limit.
        if (blocksChopped >= maxBlocks && TelroRexConfig.ENABLE_LOGGING.get()) {
            LOGGER.info("Достигнут лимит рубки дерева: {} блоков", maxBlocks);
        }
    }

    private void chopTree(Level level, BlockPos pos, Block logBlock, Set<BlockPos> visited, int limit, PlacedLogsSavedData data) {
        if (limit <= 0 || visited.contains(pos)) return;

        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() != logBlock) return;

        if (data != null && data.contains(pos)) return;

        visited.add(pos);
        level.m_46961_(pos, true);
        if (data != null) data.remove(pos);

        for (BlockPos neighborPos : BlockPos.m_121940_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, 1, 1))) {
            if (!neighborPos.equals(pos)) {
                chopTree(level, neighborPos.m_7949_(), logBlock, visited, limit - 1, data);
            }
        }
    }

    /**
     * Same breadth-first sweep as chopTreeOptimized, applied to oreBlock with MAX_ORE_BLOCKS as
     * the limit and no sapling step. Example: at the default of 1000, a vein of 12 connected ore
     * blocks that the tool can break is removed whole by one call.
     */
    private void mineOreVeinOptimized(Level level, BlockPos pos, Block oreBlock, PlacedOresSavedData data, Player player, ItemStack tool) {
        Queue<BlockPos> queue = new LinkedList<>();
        Set<BlockPos> visited = new HashSet<>();
        int maxBlocks = TelroRexConfig.MAX_ORE_BLOCKS.get();
        int blocksMined = 0;

        queue.add(pos);
        visited.add(pos);

        while (!queue.isEmpty() && blocksMined < maxBlocks) {
            BlockPos currentPos = queue.poll();
            BlockState state = level.m_8055_(currentPos);

            if (state.m_60734_() != oreBlock) continue;
            if (data != null && data.contains(currentPos)) continue;

            if (destroyBlockWithTool(level, currentPos, state, player, tool)) {
                if (data != null) data.remove(currentPos);
                blocksMined++;
            }

            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue;

                        BlockPos neighborPos = currentPos.m_7918_(dx, dy, dz);
                        if (!visited.contains(neighborPos)) {
                            visited.add(neighborPos);
                            queue.add(neighborPos);
                        }
                    }
                }
            }
        }

        if (blocksMined >= maxBlocks && TelroRexConfig.ENABLE_LOGGING.get()) {
            LOGGER.info("Достигнут лимит добычи руды: {} блоков", maxBlocks);
        }
    }

    /**
     * Only positive answers are cached, so a non-log block repeats the tag lookup on every call.
     */
    private boolean isLog(Block block) {
        if (logCache.contains(block)) return true;
        if (oreCache.contains(block)) return false;

        boolean isLog = block.m_49966_().m_204336_(BlockTags.f_13106_);
        if (isLog) logCache.add(block);
        return isLog;
    }

    /**
     * Mirror of isLog against the Forge ores tag.
     */
    private boolean isOre(Block block) {
        if (oreCache.contains(block)) return true;
        if (logCache.contains(block)) return false;

        boolean isOre = block.m_49966_().m_204336_(Tags.Blocks.ORES);
        if (isOre) oreCache.add(block);
        return isOre;
    }

    /**
     * Breaks one block for a sweep and returns true only when it was destroyed. It refuses when
     * the block at pos no longer equals the expected state, when tool.m_41619_() is true, when
     * tool.m_41735_ rejects the state, or when RESPECT_TOOL_SPEED is on and the speed is at most
     * 1.0.
     */
    private boolean destroyBlockWithTool(Level level, BlockPos pos, BlockState state, Player player, ItemStack tool) {
        if (!level.m_8055_(pos).equals(state)) return false;

        if (tool.m_41619_()) return false;
        if (!tool.m_41735_(state)) return false;

        float destroySpeed = ModToolHelper.getDestroySpeed(tool, state);
        if (TelroRexConfig.RESPECT_TOOL_SPEED.get() && destroySpeed <= 1.0f) return false;

        boolean destroyed = level.m_46961_(pos, false);
        if (destroyed) {
            // Loot is produced after the destroy call, either by LootCombiner or through the
            // block's m_6240_ with this player and tool.
            if (LootCombiner.shouldCombineLoot(state)) {
                LootCombiner.combineLoot(level, pos, state, player, tool);
            } else {
                state.m_60734_().m_6240_(level, player, pos, state, level.m_7702_(pos), tool);
            }
            // The canceled break event drops no experience, so each destroyed block gives its own.
            int exp = state.getExpDrop(level, level.m_213780_(), pos, EnchantmentHelper.m_44843_(Enchantments.f_44987_, tool),
                    EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool));
            // Only a positive amount is passed to m_49805_, on the level cast to ServerLevel.
            if (exp > 0) state.m_60734_().m_49805_((ServerLevel) level, pos, exp);

            // Wear is skipped when player.m_150110_().f_35937_ is true; otherwise each destroyed
            // block costs one m_220157_ call.
            if (!player.m_150110_().f_35937_) {
                tool.m_220157_(1, level.m_213780_(), null);
                // Checked after every block, so the stack's state after m_41774_ is what the
                // m_41619_ check sees for the next block in the sweep.
                if (tool.m_41773_() >= tool.m_41776_()) {
                    tool.m_41774_(1);
                }
            }
            return true;
        }
        return false;
    }
}
