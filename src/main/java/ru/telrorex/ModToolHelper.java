package ru.telrorex;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

public class ModToolHelper {
    
    /**
     * Получает скорость разрушения для мода с учетом совместимости инструментов
     */
    public static float getDestroySpeed(ItemStack itemStack, BlockState blockState) {
        // A stack for which m_41619_ holds gets a fixed speed of 1.0 and skips every modifier
        // below.
        if (itemStack.m_41619_()) {
            return 1.0f;
        }

        float baseSpeed = itemStack.m_41691_(blockState);
        if (TelroRexConfig.RESPECT_ENCHANTMENTS.get()) {
            int efficiencyLevel = EnchantmentHelper.m_44843_(Enchantments.f_44984_, itemStack);
            if (efficiencyLevel > 0) {
                // Adds level squared plus one, so level 3 adds 10.
                baseSpeed += efficiencyLevel * efficiencyLevel + 1;
            }
        }

        // Both branches can apply to one block, and their multipliers then compound.
        if (isAxe(itemStack) && blockState.m_60734_().m_49966_().m_204336_(BlockTags.f_13106_)) {
            // Multipliers act on the already boosted speed: 6 + (2*2+1) = 11, and times 2.0 that
            // gives 22.
            baseSpeed = applyAxeModifiers(baseSpeed, itemStack);
        }
        if (isPickaxe(itemStack) && blockState.m_60734_().m_49966_().m_204336_(Tags.Blocks.ORES)) {
            baseSpeed = applyPickaxeModifiers(baseSpeed, itemStack);
        }
        return baseSpeed;
    }

    /**
     * Применяет модификаторы для топоров из разных модов
     */
    private static float applyAxeModifiers(float baseSpeed, ItemStack itemStack) {
        // This is a substring match on the lower-cased registry id of m_41720_(), so each id also
        // matches any longer id that contains it.
        String itemId = ForgeRegistries.ITEMS.getKey(itemStack.m_41720_()).toString().toLowerCase();
        if (itemId.contains("tconstruct:lumber_axe")) {
            return baseSpeed * 2.0f;
        } else if (itemId.contains("tconstruct:vein_axe")) {
            return baseSpeed * 1.5f;
        } else if (itemId.contains("botania:terra_axe")) {
            return baseSpeed * 3.0f;
        } else if (itemId.contains("botania:elementium_axe")) {
            return baseSpeed * 1.8f;
        } else if (itemId.contains("botania:manasteel_axe")) {
            return baseSpeed * 1.3f;
        }
        return baseSpeed;
    }

    /**
     * Применяет модификаторы для кирок из разных модов
     */
    private static float applyPickaxeModifiers(float baseSpeed, ItemStack itemStack) {
        String itemId = ForgeRegistries.ITEMS.getKey(itemStack.m_41720_()).toString().toLowerCase();
        if (itemId.contains("tconstruct:vein_pickaxe")) {
            return baseSpeed * 2.0f;
        } else if (itemId.contains("botania:terra_pickaxe")) {
            return baseSpeed * 3.0f;
        } else if (itemId.contains("botania:elementium_pickaxe")) {
            return baseSpeed * 1.8f;
        } else if (itemId.contains("botania:manasteel_pickaxe")) {
            return baseSpeed * 1.3f;
        }

        return baseSpeed;
    }

    /**
     * Проверяет, является ли предмет топором
     */
    public static boolean isAxe(ItemStack itemStack) {
        if (itemStack.m_41619_()) {
            return false;
        }
        if (itemStack.m_41720_() instanceof AxeItem) {
            return true;
        }
        String itemId = ForgeRegistries.ITEMS.getKey(itemStack.m_41720_()).toString();
        // Configured ids are matched before lowercasing, so their case must match the item's
        // registry id.
        for (String customAxe : TelroRexConfig.CUSTOM_AXES.get()) {
            if (itemId.contains(customAxe)) {
                return true;
            }
        }
        // As a fallback, any id containing "hatchet", or "axe" outside "pickaxe", counts, even when
        // the item is not an AxeItem.
        String itemName = itemStack.m_41720_().toString().toLowerCase();
        return itemName.replace("pickaxe", "").contains("axe") || itemName.contains("hatchet");
    }

    /**
     * Проверяет, является ли предмет кирокой
     */
    public static boolean isPickaxe(ItemStack itemStack) {
        if (itemStack.m_41619_()) {
            return false;
        }
        if (itemStack.m_41720_() instanceof PickaxeItem) {
            return true;
        }
        String itemId = ForgeRegistries.ITEMS.getKey(itemStack.m_41720_()).toString();
        for (String customPickaxe : TelroRexConfig.CUSTOM_PICKAXES.get()) {
            if (itemId.contains(customPickaxe)) {
                return true;
            }
        }
        String itemName = itemStack.m_41720_().toString().toLowerCase();
        // "pick" already covers every id that contains "pickaxe".
        return itemName.contains("pickaxe") || itemName.contains("pick");
    }
}
