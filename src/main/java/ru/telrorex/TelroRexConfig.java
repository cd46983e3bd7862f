/*
 * Builds the server configuration that TelroRex reads through these static fields. register
 * assigns every field from one ForgeConfigSpec.Builder and then registers the built spec, so each
 * field is null until register has run. The two block limits are range-checked integers, the three
 * lists accept any strings, and the rest are booleans with defaults.
 */
package ru.telrorex;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Конфигурация OreTree
 */
public class TelroRexConfig {

    /**
     * Read once at the start of each chopTreeOptimized call as the most logs one sweep may
     * destroy.
     */
    public static ForgeConfigSpec.IntValue MAX_TREE_BLOCKS;
    /**
     * Read by mineOreVeinOptimized as the most ore blocks one sweep may destroy.
     */
    public static ForgeConfigSpec.IntValue MAX_ORE_BLOCKS;
    /**
     * When false, onBlockBreak leaves every log break to the normal path.
     */
    public static ForgeConfigSpec.BooleanValue ENABLE_TREE_CHOPPING;
    /**
     * When false, onBlockBreak leaves every ore break to the normal path.
     */
    public static ForgeConfigSpec.BooleanValue ENABLE_ORE_MINING;
    public static ForgeConfigSpec.BooleanValue ENABLE_LOGGING;
    public static ForgeConfigSpec.BooleanValue RESPECT_TOOL_SPEED;
    public static ForgeConfigSpec.BooleanValue RESPECT_ENCHANTMENTS;
    public static ForgeConfigSpec.BooleanValue AUTO_PLANT_SAPLINGS;
    public static ForgeConfigSpec.BooleanValue REQUIRE_SAPLINGS;
    public static ForgeConfigSpec.BooleanValue COMPATIBILITY_MODE;
    /**
     * When true, onBlockBreak returns before any tool or block test if any mod id in EXCLUDED_MODS
     * is loaded.
     */
    public static ForgeConfigSpec.BooleanValue CHECK_OTHER_MODS;

    // Настройки объединения лута
    public static ForgeConfigSpec.BooleanValue COMBINE_ORE_LOOT;
    public static ForgeConfigSpec.BooleanValue RESPECT_FORTUNE;
    public static ForgeConfigSpec.BooleanValue COMBINE_TREE_LOOT;

    /**
     * Item ids in modid:item_name form; the validator only checks that each element is a String,
     * so the ids themselves are not verified here.
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_AXES;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_PICKAXES;
    /**
     * Mod ids passed to ModList.isLoaded in onBlockBreak, only while CHECK_OTHER_MODS is true.
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> EXCLUDED_MODS;

    /**
     * Called from the TelroRex constructor. The spec is registered as a SERVER config, so values
     * are read only after Forge loads it.
     */
    public static void register() {
        // Every value below is defined on this single builder, which is built once at the end.
        ForgeConfigSpec.Builder SERVER_BUILDER = new ForgeConfigSpec.Builder();

        SERVER_BUILDER.comment("Настройки производительности OreTree");

        // Основные настройки
        ENABLE_TREE_CHOPPING = SERVER_BUILDER
                .comment("Включить автоматическую рубку деревьев")
                .define("enable_tree_chopping", true);

        ENABLE_ORE_MINING = SERVER_BUILDER
                .comment("Включить автоматическую добычу руды")
                .define("enable_ore_mining", true);

        // Default 300, accepted range 50 to 1000; TelroRex stops the search once this many blocks
        // are destroyed.
        MAX_TREE_BLOCKS = SERVER_BUILDER
                .comment("Максимальное количество блоков дерева для рубки за раз (рекомендуется: 200-500)")
                .defineInRange("max_tree_blocks", 300, 50, 1000);

        // Accepts 100 to 5000 with a default of 1000; Forge corrects values outside the range when
        // the config is loaded.
        MAX_ORE_BLOCKS = SERVER_BUILDER
                .comment("Максимальное количество блоков руды для добычи за раз (рекомендуется: 500-2000)")
                .defineInRange("max_ore_blocks", 1000, 100, 5000);

        // Read in TelroRex.destroyBlockWithTool. When true, blocks on which the tool's speed is
        // 1.0 or lower are not broken.
        RESPECT_TOOL_SPEED = SERVER_BUILDER
                .comment("Учитывать скорость инструмента (рекомендуется: true)")
                .define("respect_tool_speed", true);

        RESPECT_ENCHANTMENTS = SERVER_BUILDER
                .comment("Учитывать энчантинги инструмента (рекомендуется: true)")
                .define("respect_enchantments", true);

        AUTO_PLANT_SAPLINGS = SERVER_BUILDER
                .comment("Автоматически сажать саженцы после рубки дерева")
                .define("auto_plant_saplings", true);

        REQUIRE_SAPLINGS = SERVER_BUILDER
                .comment("Требовать наличие саженцев в инвентаре для посадки (если false, саженцы создаются автоматически)")
                .define("require_saplings", false);

        COMPATIBILITY_MODE = SERVER_BUILDER
                .comment("Режим совместимости - менее агрессивная обработка событий для избежания конфликтов с другими модами")
                .define("compatibility_mode", false);

        // Default true, so with the default EXCLUDED_MODS list, having any of those three mods
        // loaded disables both sweeps.
        CHECK_OTHER_MODS = SERVER_BUILDER
                .comment("Проверять наличие конфликтующих модов и автоматически отключать функции")
                .define("check_other_mods", true);

        // Настройки объединения лута
        SERVER_BUILDER.comment("Настройки добычи руды");
        SERVER_BUILDER.comment("Объединять добытую руду в один комок лута");
        SERVER_BUILDER.comment("Это уменьшает засорение инвентаря и делает добычу более удобной");

        // TelroRex does not read this field directly; destroyBlockWithTool leaves the choice to
        // LootCombiner.shouldCombineLoot.
        COMBINE_ORE_LOOT = SERVER_BUILDER
                .comment("Объединять добытую руду в один комок лута")
                .define("combine_ore_loot", true);

        RESPECT_FORTUNE = SERVER_BUILDER
                .comment("Учитывать энчантинг Fortune при объединении лута (рекомендуется: true)")
                .define("respect_fortune", true);

        COMBINE_TREE_LOOT = SERVER_BUILDER
                .comment("Объединять добытое дерево в один комок лута")
                .define("combine_tree_loot", true);

        // The defaults name items from other mods; entries for mods that are not installed stay in
        // the list unchanged.
        CUSTOM_AXES = SERVER_BUILDER
                .comment("Дополнительные топоры из модов (формат: modid:item_name)")
                .defineList("custom_axes",
                        Arrays.asList("tconstruct:lumber_axe", "tconstruct:vein_axe",
                                "botania:manasteel_axe", "botania:elementium_axe",
                                "botania:terra_axe"),
                        o -> o instanceof String);

        CUSTOM_PICKAXES = SERVER_BUILDER
                .comment("Дополнительные кирки из модов (формат: modid:item_name)")
                .defineList("custom_pickaxes",
                        Arrays.asList("tconstruct:vein_pickaxe", "botania:manasteel_pickaxe",
                                "botania:elementium_pickaxe", "botania:terra_pickaxe"),
                        o -> o instanceof String);

        // Three default mod ids, each tested with ModList.isLoaded on every break event that
        // reaches this check.
        EXCLUDED_MODS = SERVER_BUILDER
                .comment("Моды, с которыми OreTree не должен работать (для избежания конфликтов)")
                .defineList("excluded_mods",
                        Arrays.asList("treecapitator", "veinminer", "oreexcavation"),
                        o -> o instanceof String);

        // Gates the limit-reached messages that TelroRex logs.
        ENABLE_LOGGING = SERVER_BUILDER
                .comment("Включить логирование для отладки")
                .define("enable_logging", false);

        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SERVER_BUILDER.build());
    }
}
