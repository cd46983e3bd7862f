/*
 * Picks, places and optionally pays for a sapling after a tree is cut. A static map from log to
 * sapling block is filled once at class load, with twelve fixed entries from Blocks and pairs from
 * two other mod namespaces looked up in ForgeRegistries.BLOCKS. autoPlantSapling maps the log,
 * walks down with findPlantingPosition, checks the inventory when REQUIRE_SAPLINGS is on, and
 * places the block with plantSapling.
 */
package ru.telrorex;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public class SaplingHelper {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Written only by the static block and addModSapling, so after class loading it is read-only;
     * a later put for the same log replaces the earlier sapling.
     */
    private static final Map<Block, Block> LOG_TO_SAPLING_MAP = new HashMap<>();

    static {
        // Twelve vanilla logs share six saplings: the second group of six reuses the saplings of
        // the first in the same order.
        LOG_TO_SAPLING_MAP.put(Blocks.f_49999_, Blocks.f_50746_);
        LOG_TO_SAPLING_MAP.put(Blocks.f_50000_, Blocks.f_50747_);
        LOG_TO_SAPLING_MAP.put(Blocks.f_50001_, Blocks.f_50748_);
        LOG_TO_SAPLING_MAP.put(Blocks.f_50002_, Blocks.f_50749_);
        LOG_TO_SAPLING_MAP.put(Blocks.f_50003_, Blocks.f_50750_);
        LOG_TO_SAPLING_MAP.put(Blocks.f_50004_, Blocks.f_50751_);
        LOG_TO_SAPLING_MAP.put(Blocks.f_50011_, Blocks.f_50746_);
        LOG_TO_SAPLING_MAP.put(Blocks.f_50012_, Blocks.f_50747_);
        LOG_TO_SAPLING_MAP.put(Blocks.f_50013_, Blocks.f_50748_);
        LOG_TO_SAPLING_MAP.put(Blocks.f_50014_, Blocks.f_50749_);
        LOG_TO_SAPLING_MAP.put(Blocks.f_50015_, Blocks.f_50750_);
        LOG_TO_SAPLING_MAP.put(Blocks.f_50043_, Blocks.f_50751_);
        
        try {
            addModSapling("biomesoplenty:cherry_log", "biomesoplenty:cherry_sapling");
            addModSapling("biomesoplenty:dead_log", "biomesoplenty:dead_sapling");
            addModSapling("biomesoplenty:fir_log", "biomesoplenty:fir_sapling");
            addModSapling("biomesoplenty:hellbark_log", "biomesoplenty:hellbark_sapling");
            addModSapling("biomesoplenty:jacaranda_log", "biomesoplenty:jacaranda_sapling");
            addModSapling("biomesoplenty:magic_log", "biomesoplenty:magic_sapling");
            addModSapling("biomesoplenty:mahogany_log", "biomesoplenty:mahogany_sapling");
            addModSapling("biomesoplenty:palm_log", "biomesoplenty:palm_sapling");
            addModSapling("biomesoplenty:redwood_log", "biomesoplenty:redwood_sapling");
            addModSapling("biomesoplenty:umbran_log", "biomesoplenty:umbran_sapling");
            addModSapling("biomesoplenty:willow_log", "biomesoplenty:willow_sapling");
            
            addModSapling("quark:azalea_log", "quark:azalea_sapling");
            addModSapling("quark:blossom_log", "quark:blossom_sapling");
            
        } catch (Exception e) {
            // A failure here is only logged at debug level, so class loading goes on with whatever
            // entries were already put.
            LOGGER.debug("Не удалось загрузить модовые саженцы: {}", e.getMessage());
        }
    }
    /**
     * The pair is stored only when neither registry lookup returns null; an exception, for example
     * from an id that ResourceLocation rejects, is logged at debug level and that pair is left
     * out.
     */
    private static void addModSapling(String logId, String saplingId) {
        try {
            Block logBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(logId));
            Block saplingBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(saplingId));
            
            if (logBlock != null && saplingBlock != null) {
                LOG_TO_SAPLING_MAP.put(logBlock, saplingBlock);
                LOGGER.debug("Добавлено соответствие: {} -> {}", logId, saplingId);
            }
        } catch (Exception e) {
            LOGGER.debug("Не удалось добавить соответствие {} -> {}: {}", logId, saplingId, e.getMessage());
        }
    }
    /**
     * Получает соответствующий саженец для бревна
     */
    public static Block getSaplingForLog(Block logBlock) {
        // Logs not in the map fall back to Blocks.f_50746_, the same sapling the first vanilla
        // entry maps to, which is why autoPlantSapling also checks isVanillaLog.
        return LOG_TO_SAPLING_MAP.getOrDefault(logBlock, Blocks.f_50746_);
    }

    /**
     * Проверяет, есть ли саженец в инвентаре игрока
     */
    public static boolean hasSaplingInInventory(Player player, Block saplingBlock) {
        // Checks slots 0 to m_6643_() - 1 in order and stops at the first stack whose item is a
        // BlockItem for saplingBlock.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof BlockItem blockItem && blockItem.m_40614_() == saplingBlock) {
                return true;
            }
        }
        return false;
    }

    /**
     * Удаляет саженец из инвентаря игрока
     */
    public static boolean consumeSaplingFromInventory(Player player, Block saplingBlock) {
        // Same slot order as hasSaplingInInventory, so m_41774_(1) hits the stack that check
        // found.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof BlockItem blockItem && blockItem.m_40614_() == saplingBlock) {
                stack.m_41774_(1);
                return true;
            }
        }
        return false;
    }

    /**
     * Находит подходящую позицию для посадки саженца (на земле)
     */
    public static BlockPos findPlantingPosition(Level level, BlockPos treeBasePos) {
        // Walks down one block at a time from treeBasePos. If the block below has either tag,
        // below.m_7494_() is returned; if it fails m_60795_(), the walk stops at the current
        // position. E.g. from y 64, with a block passing m_60795_() at 63 and a tagged block at
        // 62, the walk steps once to 63 and then returns on finding the tagged block at 62.
        BlockPos checkPos = treeBasePos;
        while (checkPos.m_123342_() > level.m_141937_()) {
            BlockPos below = checkPos.m_7495_();
            BlockState groundState = level.m_8055_(below);
            if (groundState.m_204336_(BlockTags.f_144274_) || groundState.m_204336_(BlockTags.f_13029_)) {
                return below.m_7494_();
            }
            if (!groundState.m_60795_()) {
                break;
            }
            checkPos = below;
        }
        return checkPos;
    }

    /**
     * Сажает саженец в указанной позиции
     */
    public static boolean plantSapling(Level level, BlockPos plantingPos, Block saplingBlock, Player player) {
        // Both checks must pass before anything changes: m_7898_ for the sapling's m_49966_()
        // state at that position, and m_60795_() for the block already there; otherwise false is
        // returned.
        BlockState saplingState = saplingBlock.m_49966_();
        if (!saplingBlock.m_7898_(saplingState, level, plantingPos)) {
            return false;
        }
        BlockState existingState = level.m_8055_(plantingPos);
        if (!existingState.m_60795_()) {
            return false;
        }
        level.m_7731_(plantingPos, saplingState, 3);
        level.m_46796_(2001, plantingPos, Block.m_49956_(saplingState));
        
        if (TelroRexConfig.ENABLE_LOGGING.get()) {
            LOGGER.info("Посажен саженец {} в позиции {}", saplingBlock, plantingPos);
        }
        
        return true;
    }

    /**
     * Автоматически сажает саженец после рубки дерева
     */
    public static void autoPlantSapling(Level level, BlockPos treeBasePos, Block logBlock, Player player) {
        if (!TelroRexConfig.AUTO_PLANT_SAPLINGS.get()) {
            return;
        }

        Block saplingBlock = getSaplingForLog(logBlock);
        // The fallback sapling alone cannot tell an unmapped log from the two vanilla logs that
        // map to the same block; isVanillaLog lets those two through, while an unmapped log
        // returns here without planting.
        if (saplingBlock == Blocks.f_50746_ && !isVanillaLog(logBlock)) {
            return;
        }

        BlockPos plantingPos = findPlantingPosition(level, treeBasePos);
        
        // The sapling is checked for, and taken from the inventory once planted, only when
        // REQUIRE_SAPLINGS is on. Otherwise planting costs nothing.
        if (TelroRexConfig.REQUIRE_SAPLINGS.get()) {
            if (!hasSaplingInInventory(player, saplingBlock)) {
                return;
            }
        }
        if (plantSapling(level, plantingPos, saplingBlock, player) && TelroRexConfig.REQUIRE_SAPLINGS.get()) {
            consumeSaplingFromInventory(player, saplingBlock);
        }
    }
    /**
     * Проверяет, является ли блок ванильным бревном
     */
    private static boolean isVanillaLog(Block block) {
        // Lists the same twelve blocks as the vanilla keys in the static block; the two must stay
        // in step for the fallback check in autoPlantSapling.
        return block == Blocks.f_49999_ || block == Blocks.f_50000_ || 
               block == Blocks.f_50001_ || block == Blocks.f_50002_ ||
               block == Blocks.f_50003_ || block == Blocks.f_50004_ ||
               block == Blocks.f_50011_ || block == Blocks.f_50012_ ||
               block == Blocks.f_50013_ || block == Blocks.f_50014_ ||
               block == Blocks.f_50015_ || block == Blocks.f_50043_;
    }
}
