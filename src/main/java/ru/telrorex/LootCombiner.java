/*
 * Replaces an ore or log block's loot with one combined stack given to the breaking player.
 * combineLoot checks the config switches and shouldCombineLoot, takes a base stack from
 * getBaseLoot, sets its count through calculateLootCount with a random Fortune bonus, and passes
 * it to the player's m_150109_(), falling back to m_36176_ when m_36054_ returns false.
 */
package ru.telrorex;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

import org.slf4j.Logger;

public class LootCombiner {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * level must be a ServerLevel whenever the tool lacks Silk Touch, because getBaseLoot casts it
     * to read the normal drops.
     */
    public static void combineLoot(Level level, BlockPos breakPos, BlockState originalState, 
                                 Player player, ItemStack tool) {
        if (!TelroRexConfig.COMBINE_ORE_LOOT.get() && !TelroRexConfig.COMBINE_TREE_LOOT.get()) {
            return;
        }
        if (!shouldCombineLoot(originalState)) {
            return;
        }
        ItemStack baseLoot = getBaseLoot(level, breakPos, originalState, tool);
        if (baseLoot.m_41619_()) {
            return;
        }
        int fortuneLevel = getFortuneLevel(tool);
        int lootCount = calculateLootCount(baseLoot, fortuneLevel);
        ItemStack combinedLoot = baseLoot.m_41777_();
        combinedLoot.m_41764_(lootCount);
        if (!player.m_150109_().m_36054_(combinedLoot)) {
            player.m_36176_(combinedLoot, false);
        }
        if (TelroRexConfig.ENABLE_LOGGING.get()) {
            LOGGER.info("Объединен лут для блока {} в позиции {}: {}x {}", 
                originalState.m_60734_(), breakPos, lootCount, baseLoot.m_41720_());
        }
    }
    private static ItemStack getBaseLoot(Level level, BlockPos breakPos, BlockState originalState, ItemStack tool) {
        // Silk Touch yields one item of the block itself; if the tool also has Fortune,
        // calculateLootCount still adds its bonus to that one.
        if (hasSilkTouch(tool)) {
            return new ItemStack(originalState.m_60734_());
        }
        // The normal drop, taken without the tool so that Fortune is added only once, below.
        List<ItemStack> drops = Block.m_49869_(originalState, (ServerLevel) level, breakPos, level.m_7702_(breakPos));
        // Only the first stack of the list is used; any further stacks are not given.
        return drops.isEmpty() ? ItemStack.f_41583_ : drops.get(0);
    }
    private static int calculateLootCount(ItemStack baseLoot, int fortuneLevel) {
        if (fortuneLevel <= 0) {
            return baseLoot.m_41613_();
        }
        int baseCount = baseLoot.m_41613_();
        // Math.random() lies in [0, 1), so the bonus is a whole number from 0 to fortuneLevel,
        // e.g. Fortune III on a base count of 1 gives 1 to 4 items.
        int fortuneBonus = (int)(Math.random() * (fortuneLevel + 1));
        return Math.max(1, baseCount + fortuneBonus);
    }
    public static boolean shouldCombineLoot(BlockState blockState) {
        // Both tags are tested on the block's m_49966_() state, not on the given state, and each
        // counts only when its own switch is on.
        if (TelroRexConfig.COMBINE_ORE_LOOT.get() && blockState.m_60734_().m_49966_().m_204336_(Tags.Blocks.ORES)) {
            return true;
        }
        if (TelroRexConfig.COMBINE_TREE_LOOT.get() && blockState.m_60734_().m_49966_().m_204336_(BlockTags.f_13106_)) {
            return true;
        }
        return false;
    }
    public static int getFortuneLevel(ItemStack tool) {
        if (!TelroRexConfig.RESPECT_FORTUNE.get()) {
            return 0;
        }
        return EnchantmentHelper.m_44843_(
            Enchantments.f_44987_, tool);
    }
    public static boolean hasSilkTouch(ItemStack tool) {
        return EnchantmentHelper.m_44843_(
            Enchantments.f_44985_, tool) > 0;
    }
}
