// Stand-in for Minecraft's Blocks: air and the vanilla logs, woods and saplings that the mod names.
package net.minecraft.world.level.block;

import static net.minecraft.tags.BlockTags.f_13106_;

public class Blocks {
    public static final Block f_50016_ = new Block("air");
    /**
     * Logs and woods carry only this one tag here, but several block tags in Minecraft.
     */
    public static final Block f_49999_ = new Block("oak_log", f_13106_);
    public static final Block f_50000_ = new Block("spruce_log", f_13106_);
    public static final Block f_50001_ = new Block("birch_log", f_13106_);
    public static final Block f_50002_ = new Block("jungle_log", f_13106_);
    public static final Block f_50003_ = new Block("acacia_log", f_13106_);
    public static final Block f_50004_ = new Block("dark_oak_log", f_13106_);
    public static final Block f_50011_ = new Block("oak_wood", f_13106_);
    public static final Block f_50012_ = new Block("spruce_wood", f_13106_);
    public static final Block f_50013_ = new Block("birch_wood", f_13106_);
    public static final Block f_50014_ = new Block("jungle_wood", f_13106_);
    public static final Block f_50015_ = new Block("acacia_wood", f_13106_);
    public static final Block f_50043_ = new Block("dark_oak_wood", f_13106_);
    /**
     * Saplings get no tags here, though Minecraft puts them in its saplings tag.
     */
    public static final Block f_50746_ = new SaplingBlock("oak_sapling");
    public static final Block f_50747_ = new SaplingBlock("spruce_sapling");
    public static final Block f_50748_ = new SaplingBlock("birch_sapling");
    public static final Block f_50749_ = new SaplingBlock("jungle_sapling");
    public static final Block f_50750_ = new SaplingBlock("acacia_sapling");
    public static final Block f_50751_ = new SaplingBlock("dark_oak_sapling");
}
