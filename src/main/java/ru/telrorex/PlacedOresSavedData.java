/*
 * Tracks ore positions for one server world, persisted as world data under oretree_placed_ores.
 * get returns the shared instance, add and remove edit the set and then call m_77762_, and m_7176_
 * writes each position as an x/y/z compound into an "ores" list that load reads back.
 */
package ru.telrorex;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class PlacedOresSavedData extends SavedData {
    private static final String DATA_NAME = "oretree_placed_ores";
    
    private final Set<BlockPos> placedOres = new HashSet<>();
    
    /**
     * Any non-server Level gives null here, so callers must check the result; on a ServerLevel,
     * DATA_NAME selects the data, read by load or created empty by the constructor.
     */
    public static PlacedOresSavedData get(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            return serverLevel.m_8895_().m_164861_(
                PlacedOresSavedData::load,
                PlacedOresSavedData::new,
                DATA_NAME
            );
        }
        return null;
    }
    
    public void add(BlockPos pos) {
        placedOres.add(pos.m_7949_());
        m_77762_();
    }
    
    public void remove(BlockPos pos) {
        placedOres.remove(pos);
        m_77762_();
    }
    
    public boolean contains(BlockPos pos) {
        return placedOres.contains(pos);
    }
    
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (BlockPos pos : placedOres) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("x", pos.m_123341_());
            posTag.m_128405_("y", pos.m_123342_());
            posTag.m_128405_("z", pos.m_123343_());
            list.add(posTag);
        }
        tag.m_128365_("ores", list);
        return tag;
    }
    
    public static PlacedOresSavedData load(CompoundTag tag) {
        PlacedOresSavedData data = new PlacedOresSavedData();
        // 10 is the NBT compound tag type
        ListTag list = tag.m_128437_("ores", 10);
        for (Tag t : list) {
            CompoundTag posTag = (CompoundTag) t;
            BlockPos pos = new BlockPos(
                posTag.m_128451_("x"),
                posTag.m_128451_("y"),
                posTag.m_128451_("z")
            );
            // Entries go into the set directly rather than through add, so loading does not call
            // m_77762_, and duplicate positions collapse into one.
            data.placedOres.add(pos);
        }
        return data;
    }
}
