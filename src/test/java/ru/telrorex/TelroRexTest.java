package ru.telrorex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.Tags;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TelroRexTest {
    static final Block DIRT = new Block("dirt", BlockTags.f_144274_);
    static final Block SAND = new Block("sand", BlockTags.f_13029_);
    static final Block STONE = new Block("stone");
    static final Block ORE = new Block("iron_ore", Tags.Blocks.ORES);
    static final Block GOLD = new Block("gold_ore", Tags.Blocks.ORES);
    /**
     * Drops coal instead of itself; the coal test expects two experience from a column of two, so
     * one for each block.
     */
    static final Block COAL_ORE = new Block("coal_ore", new Item("coal"), 1, Tags.Blocks.ORES);
    // A log of SaplingHelper's list whose mod's blocks exist, and a log that no list maps.
    static final Block FIR_LOG = new Block("biomesoplenty:fir_log", BlockTags.f_13106_);
    static final Block FIR_SAPLING = new SaplingBlock("biomesoplenty:fir_sapling");
    static final Block ODD_LOG = new Block("othermod:odd_log", BlockTags.f_13106_);
    static final Block OAK = Blocks.f_49999_;
    static final Item AXE = new AxeItem("iron_axe", 6.0f, 250);
    static final Item PICKAXE = new PickaxeItem("iron_pickaxe", 6.0f, 250);

    static {
        // Must run before any ServerLevel is built, because the constructor loads only the configs
        // registered by then; the static block does it once for all tests.
        ModLoadingContext.load(TelroRex.class);
    }

    /**
     * JUnit deletes this folder after each test; start makes a new world folder inside it on every
     * call.
     */
    @TempDir
    Path dir;
    Path folder;
    ServerLevel level;
    Player player;

    // Starts a new world on a dirt floor, its config file holding the given lines.
    void start(String... config) throws IOException {
        // A fresh folder per call keeps one world's config file and saved data from reaching the
        // next world in the same test.
        folder = Files.createTempDirectory(dir, "world");
        // With no lines no file is written, and the first test expects the world's start then to
        // write every entry with its default.
        if (config.length > 0) {
            Path file = folder.resolve("serverconfig/" + TelroRex.MODID + "-server.toml");
            Files.createDirectories(file.getParent());
            Files.write(file, List.of(config));
        }
        // The constructor loads the config, so the file has to be written before this line.
        level = new ServerLevel(folder);
        player = new Player(level);
        // The 17 by 17 floor at y 0 spans -8 to 8, so every test column stands on dirt.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-8, 0, -8), new BlockPos(8, 0, 8))) put(DIRT, pos);
    }

    void put(Block block, BlockPos pos) { level.m_7731_(pos, block.m_49966_(), 3); }

    void column(Block block, int x, int z, int height) {
        // Starts at y 1, so the lowest block rests on the floor and breaking (x, 1, z) hits it.
        for (int y = 1; y <= height; y++) put(block, new BlockPos(x, y, z));
    }

    ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item);
        player.m_150109_().m_6836_(0, stack);
        return stack;
    }

    // Posts the break as the server does; true when the server then broke the block normally.
    boolean breakAt(int x, int y, int z) { return level.breakBlock(new BlockPos(x, y, z), player); }

    Block at(int x, int y, int z) { return level.m_8055_(new BlockPos(x, y, z)).m_60734_(); }

    long count(Block block) { return level.blocks.values().stream().filter(s -> s.m_60734_() == block).count(); }

    int carried(Block block) {
        int total = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            // Matches stacks by the block's item and sums their counts over every slot.
            if (stack.m_41720_() == block.m_5456_()) total += stack.m_41613_();
        }
        return total;
    }

    /**
     * Relies on a world with no config file: its start must write one, with one top-level entry
     * per public field of TelroRexConfig and a comment on each.
     */
    @Test
    void startWritesEveryEntryWithItsDefaultAndReadsTheEditedFile() throws Exception {
        start();
        Path file = folder.resolve("serverconfig/" + TelroRex.MODID + "-server.toml");
        CommentedConfig written = TomlFormat.instance().createParser().parse(Files.readString(file));
        Field[] entries = TelroRexConfig.class.getFields();
        // Each public field of TelroRexConfig is taken as one ConfigValue, so a public field that
        // is not a config entry would break this count and the cast below.
        assertEquals(entries.length, written.size());
        for (Field field : entries) {
            ForgeConfigSpec.ConfigValue<?> entry = (ForgeConfigSpec.ConfigValue<?>) field.get(null);
            assertEquals(entry.getDefault(), entry.get(), field.getName());
        }
        for (String key : written.valueMap().keySet()) assertNotNull(written.getComment(key), key);
        assertEquals(300, written.<Integer>get("max_tree_blocks"));
        assertEquals(TelroRexConfig.EXCLUDED_MODS.getDefault(), written.get("excluded_mods"));

        // The replacements need the exact text the writer produced, such as "max_tree_blocks =
        // 300"; if the written format differs, nothing changes and the check for 60 fails.
        Files.writeString(file, Files.readString(file).replace("max_tree_blocks = 300", "max_tree_blocks = 60")
                .replace("enable_ore_mining = true", "enable_ore_mining = false"));
        // A new world on the same folder reloads the static config values; the level itself is not
        // kept.
        new ServerLevel(folder);
        assertEquals(60, TelroRexConfig.MAX_TREE_BLOCKS.get());
        assertFalse(TelroRexConfig.ENABLE_ORE_MINING.get());

        // Out of range, or missing: the default.
        Files.writeString(file, "max_tree_blocks = 5\n");
        new ServerLevel(folder);
        assertEquals(300, TelroRexConfig.MAX_TREE_BLOCKS.get());
        assertTrue(TelroRexConfig.ENABLE_ORE_MINING.get());
    }

    @Test
    void anAxeFellsTheConnectedLogsOfItsKindUpToTheLimitAndItsDurability() throws Exception {
        start();
        column(OAK, 0, 0, 4);
        // (1, 5, 1) touches the top log (0, 4, 0) only at a corner, so felling it shows that
        // diagonal neighbours count.
        put(OAK, new BlockPos(1, 5, 1));
        // A block other than OAK beside the crown; the count of 1 below checks that it stays.
        put(Blocks.f_50001_, new BlockPos(2, 5, 1));
        ItemStack axe = hold(AXE);
        // false means the mod canceled the event and broke the logs itself.
        assertFalse(breakAt(0, 1, 0));
        assertEquals(0, count(OAK));
        assertEquals(1, count(Blocks.f_50001_));
        // One damage per log: 5 logs felled, 5 damage.
        assertEquals(5, axe.m_41773_());

        start("max_tree_blocks = 50");
        column(OAK, 0, 0, 60);
        hold(AXE);
        breakAt(0, 1, 0);
        // The limit of 50 includes the broken log itself: 60 minus 50 leaves 10.
        assertEquals(10, count(OAK));

        start();
        column(OAK, 0, 0, 5);
        ItemStack weak = hold(new AxeItem("weak_axe", 6.0f, 3));
        breakAt(0, 1, 0);
        // Durability 3 lets three logs go before the axe breaks, leaving 5 minus 3 = 2, and the
        // spent stack is empty.
        assertEquals(2, count(OAK));
        assertTrue(weak.m_41619_());

        start();
        column(OAK, 0, 0, 5);
        // The creative flag: every log goes and the axe takes no damage.
        player.m_150110_().f_35937_ = true;
        axe = hold(AXE);
        breakAt(0, 1, 0);
        assertEquals(0, count(OAK));
        assertEquals(0, axe.m_41773_());

        start("enable_tree_chopping = false");
        column(OAK, 0, 0, 5);
        hold(AXE);
        // With chopping off the mod lets the server break just the one block.
        assertTrue(breakAt(0, 1, 0));
        assertEquals(4, count(OAK));
    }

    @Test
    void aPickaxeMinesTheConnectedVeinOfItsOreUpToTheLimit() throws Exception {
        start();
        // A 3 by 3 by 3 box of stone, 27 blocks; the four ores below replace four of them, leaving
        // 23.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(6, 1, -1), new BlockPos(8, 3, 1))) put(STONE, pos);
        put(ORE, new BlockPos(7, 1, 0));
        put(ORE, new BlockPos(7, 2, 0));
        // (8, 3, 1) meets (7, 2, 0) only at a corner, so it is reached through a diagonal in all
        // three axes.
        put(ORE, new BlockPos(8, 3, 1));
        // Gold touches the vein but is another block, so it stays.
        put(GOLD, new BlockPos(6, 2, 0));
        hold(PICKAXE);
        assertFalse(breakAt(7, 1, 0));
        assertEquals(0, count(ORE));
        assertEquals(1, count(GOLD));
        assertEquals(23, count(STONE));
        // The three iron ore blocks drop themselves and all end up in the inventory.
        assertEquals(3, carried(ORE));

        // An ore that drops another item gives that item, and its experience, for each block.
        start();
        column(COAL_ORE, 0, 0, 2);
        hold(PICKAXE);
        breakAt(0, 1, 0);
        // Slot 0 holds the pickaxe, so the two coal land in slot 1 as one stack.
        assertEquals("2 minecraft:coal", player.m_150109_().m_8020_(1).toString());
        assertEquals(2, level.experience);

        start("max_ore_blocks = 100");
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(0, 1, 0), new BlockPos(4, 5, 4))) put(ORE, pos);
        hold(PICKAXE);
        breakAt(0, 1, 0);
        // 5 by 5 by 5 gives 125 ore; a limit of 100 leaves 25.
        assertEquals(25, count(ORE));

        start("enable_ore_mining = false");
        column(ORE, 0, 0, 2);
        hold(PICKAXE);
        assertTrue(breakAt(0, 1, 0));
        assertEquals(1, count(ORE));
    }

    @Test
    void blocksPlacedByAPlayerAreRecordedAndStayPut() throws Exception {
        start();
        column(OAK, 0, 0, 2);
        // placeBlock posts the place event, so this log is recorded; put at (0, 4, 0) posts none
        // and is not.
        level.placeBlock(new BlockPos(0, 3, 0), OAK.m_49966_(), player);
        put(OAK, new BlockPos(0, 4, 0));
        level.placeBlock(new BlockPos(5, 1, 5), ORE.m_49966_(), player);
        // Placed by an entity that is not a player, so it is not recorded and is felled like a
        // natural log.
        level.placeBlock(new BlockPos(-5, 1, -5), OAK.m_49966_(), new Entity());
        level.save();
        // Reopening reads the saved data written by save, so the record outlives the world; the
        // breaks below still use the first world.
        ServerLevel reopened = new ServerLevel(folder);
        assertTrue(PlacedLogsSavedData.get(reopened).contains(new BlockPos(0, 3, 0)));
        assertTrue(PlacedOresSavedData.get(reopened).contains(new BlockPos(5, 1, 5)));
        assertFalse(PlacedLogsSavedData.get(reopened).contains(new BlockPos(-5, 1, -5)));

        hold(AXE);
        // The mod takes this break but stops at the recorded log at (0, 3, 0), so the unrecorded
        // log resting on it is not reached either.
        assertFalse(breakAt(0, 1, 0));
        assertEquals(OAK, at(0, 3, 0));
        assertEquals(OAK, at(0, 4, 0));
        // Breaking a recorded log directly is left to the server as a single break.
        assertTrue(breakAt(0, 3, 0));
        assertEquals(OAK, at(0, 4, 0));
        assertFalse(breakAt(-5, 1, -5));
        hold(PICKAXE);
        // A recorded ore is also left to a normal break.
        assertTrue(breakAt(5, 1, 5));
    }

    @Test
    void theMatchingSaplingIsReplantedUnderTheConfig() throws Exception {
        start();
        column(OAK, 0, 0, 3);
        column(FIR_LOG, 3, 3, 3);
        column(ODD_LOG, -3, -3, 3);
        hold(AXE);
        breakAt(0, 1, 0);
        breakAt(3, 1, 3);
        breakAt(-3, 1, -3);
        // Each log gets its own sapling: OAK's is f_50746_, the fir log's is FIR_SAPLING, and
        // ODD_LOG, which no list maps, gets none.
        assertEquals(Blocks.f_50746_, at(0, 1, 0));
        assertEquals(FIR_SAPLING, at(3, 1, 3));
        assertEquals(Blocks.f_50016_, at(-3, 1, -3));

        start("auto_plant_saplings = false");
        column(OAK, 0, 0, 3);
        hold(AXE);
        breakAt(0, 1, 0);
        assertEquals(Blocks.f_50016_, at(0, 1, 0));

        start("require_saplings = true");
        column(OAK, 0, 0, 3);
        column(OAK, 3, 3, 3);
        put(STONE, new BlockPos(-3, 0, -3));
        column(OAK, -3, -3, 3);
        hold(AXE);
        breakAt(0, 1, 0);
        // require_saplings with no sapling carried: nothing is planted.
        assertEquals(Blocks.f_50016_, at(0, 1, 0));
        ItemStack saplings = new ItemStack(Blocks.f_50746_);
        saplings.m_41764_(2);
        player.m_150109_().m_6836_(1, saplings);
        breakAt(3, 1, 3);
        assertEquals(Blocks.f_50746_, at(3, 1, 3));
        // Planting took one of the two saplings from slot 1.
        assertEquals(1, saplings.m_41613_());
        // No sapling grows on stone, so none is taken.
        breakAt(-3, 1, -3);
        assertEquals(1, saplings.m_41613_());
    }

    @Test
    void lootGoesIntoTheInventoryAndTheRestFallsAtThePlayer() throws Exception {
        start();
        column(OAK, 0, 0, 3);
        column(OAK, 3, 3, 3);
        hold(AXE);
        breakAt(0, 1, 0);
        // With combining on, the three logs go straight into the inventory and nothing falls.
        assertEquals(3, carried(OAK));
        assertTrue(level.drops.isEmpty());
        // Every slot but the axe's full of stone.
        for (int slot = 1; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stone = new ItemStack(STONE);
            stone.m_41764_(64);
            player.m_150109_().m_6836_(slot, stone);
        }
        // Slot 0 has the axe and slots 1 to 35 hold full stacks of stone, so no log fits and all
        // three fall at the player.
        breakAt(3, 1, 3);
        assertEquals(0, carried(OAK));
        assertEquals(3, level.drops.size());

        start("combine_tree_loot = false");
        column(OAK, 0, 0, 3);
        hold(AXE);
        breakAt(0, 1, 0);
        assertEquals(0, carried(OAK));
        // With combining off, each of the three logs falls as its own drop and none is carried.
        assertEquals(3, level.drops.stream().filter(s -> s.m_41720_() == OAK.m_5456_()).count());
    }

    @Test
    void fortuneAddsUpToItsLevelPerBlockOnlyWhenRespected() throws Exception {
        start();
        column(OAK, 0, 0, 50);
        hold(AXE).m_41663_(Enchantments.f_44987_, 3);
        breakAt(0, 1, 0);
        // 50 logs with the enchantment at level 3 may add up to 3 each, so the total lies between
        // 51 and 50 + 150 = 200.
        assertTrue(carried(OAK) > 50 && carried(OAK) <= 200, "carried " + carried(OAK));

        start("respect_fortune = false");
        column(OAK, 0, 0, 50);
        hold(AXE).m_41663_(Enchantments.f_44987_, 3);
        breakAt(0, 1, 0);
        assertEquals(50, carried(OAK));
    }

    @Test
    void toolsAreKnownByConfigIdAndNameAndASlowOneBreaksNothing() throws Exception {
        start("custom_axes = [\"othermod:chopper\"]");
        column(OAK, 0, 0, 3);
        hold(new Item("othermod:chopper", BlockTags.f_13106_, 4.0f, 100));
        assertFalse(breakAt(0, 1, 0));
        column(OAK, 3, 3, 3);
        // flint_hatchet is not in custom_axes and is recognised by its name alone.
        hold(new Item("othermod:flint_hatchet", BlockTags.f_13106_, 4.0f, 100));
        assertFalse(breakAt(3, 1, 3));
        assertEquals(0, count(OAK));

        column(OAK, -3, -3, 3);
        hold(new Item("othermod:dull_axe", BlockTags.f_13106_, 1.0f, 100));
        // At speed 1.0 the mod cancels the break and breaks nothing, so all three logs stay.
        assertFalse(breakAt(-3, 1, -3));
        assertEquals(3, count(OAK));

        // A pickaxe on a log: a single normal break.
        hold(PICKAXE);
        assertTrue(breakAt(-3, 1, -3));
        assertEquals(2, count(OAK));
    }

    @Test
    void axeNamesEfficiencyAndModToolMultipliers() throws Exception {
        start();
        // stone_pickaxe contains "axe" yet is refused, so the name check is more than a plain
        // substring match.
        assertFalse(ModToolHelper.isAxe(new ItemStack(new Item("othermod:stone_pickaxe"))));
        assertTrue(ModToolHelper.isAxe(new ItemStack(new Item("othermod:flint_hatchet"))));
        assertTrue(ModToolHelper.isAxe(new ItemStack(new Item("othermod:battleaxe"))));

        ItemStack axe = new ItemStack(AXE);
        axe.m_41663_(Enchantments.f_44984_, 2);
        // The enchantment at level 2 raises 6 to 11, that is 6 + 2 * 2 + 1.
        assertEquals(11.0f, ModToolHelper.getDestroySpeed(axe, OAK.m_49966_()));
        ItemStack lumberAxe = new ItemStack(new Item(TelroRexConfig.CUSTOM_AXES.getDefault().get(0), BlockTags.f_13106_, 6.0f, 100));
        lumberAxe.m_41663_(Enchantments.f_44984_, 2);
        // The first default custom axe doubles the enchanted 11 to 22.
        assertEquals(22.0f, ModToolHelper.getDestroySpeed(lumberAxe, OAK.m_49966_()));
        ItemStack veinPickaxe = new ItemStack(new Item(TelroRexConfig.CUSTOM_PICKAXES.getDefault().get(0), Tags.Blocks.ORES, 6.0f, 100));
        // The first default custom pickaxe doubles its plain 6 to 12 on ore.
        assertEquals(12.0f, ModToolHelper.getDestroySpeed(veinPickaxe, ORE.m_49966_()));

        start("respect_enchantments = false");
        // The same stack, in a new world with enchantments ignored, gives back its base 6.
        assertEquals(6.0f, ModToolHelper.getDestroySpeed(axe, OAK.m_49966_()));
    }

    @Test
    void theSaplingGoesOnTheGroundBelowTheLowestLog() throws Exception {
        start();
        // Over the dirt floor the spot is (0, 1, 0), right above the ground, though the search
        // starts at y 3.
        assertEquals(new BlockPos(0, 1, 0), SaplingHelper.findPlantingPosition(level, new BlockPos(0, 3, 0)));
        put(SAND, new BlockPos(2, 1, 2));
        // Sand at y 1 lifts the spot to y 2.
        assertEquals(new BlockPos(2, 2, 2), SaplingHelper.findPlantingPosition(level, new BlockPos(2, 4, 2)));
        put(STONE, new BlockPos(4, 1, 4));
        assertEquals(new BlockPos(4, 2, 4), SaplingHelper.findPlantingPosition(level, new BlockPos(4, 3, 4)));
        // The spot above stone is still found, but planting there fails.
        assertFalse(SaplingHelper.plantSapling(level, new BlockPos(4, 2, 4), Blocks.f_50746_, player));
    }

    @Test
    void aLoadedExcludedModLeavesEveryBreakToTheServer() throws Exception {
        String excluded = TelroRexConfig.EXCLUDED_MODS.getDefault().get(0);
        // ModList is shared by every test, hence the finally that removes the id again.
        ModList.get().ids.add(excluded);
        try {
            start();
            column(OAK, 0, 0, 3);
            column(ORE, 5, 5, 2);
            hold(AXE);
            // With the default check_other_mods, a loaded excluded mod makes every break a normal
            // one: one log, one ore.
            assertTrue(breakAt(0, 1, 0));
            assertEquals(2, count(OAK));
            hold(PICKAXE);
            assertTrue(breakAt(5, 1, 5));
            assertEquals(1, count(ORE));

            start("check_other_mods = false");
            column(OAK, 0, 0, 3);
            hold(AXE);
            // With the check off the mod fells the tree despite the excluded mod.
            assertFalse(breakAt(0, 1, 0));
            assertEquals(0, count(OAK));
        } finally {
            ModList.get().ids.remove(excluded);
        }
    }
}
