// Stand-in for Minecraft's ServerLevel and the server around it: a world in a folder, whose start
// loads the registered SERVER configs from its serverconfig folder, and whose save writes its saved
// data. breakBlock and placeBlock do the server's part of a player breaking or placing a block.
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class ServerLevel extends Level {
    private final DimensionDataStorage storage;

    public ServerLevel(Path folder) throws IOException {
        storage = new DimensionDataStorage(folder.resolve("data"));
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.spec().load(folder.resolve("serverconfig/" + config.modId() + "-server.toml"));
        }
    }

    public DimensionDataStorage m_8895_() { return storage; }
    public void save() throws IOException { storage.save(); }

    // Returns false when a handler canceled the break; otherwise the block breaks with its drops.
    public boolean breakBlock(BlockPos pos, Player player) {
        BlockState state = m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this, pos, player))) return false;
        if (m_46961_(pos, false)) state.m_60734_().m_6240_(this, player, pos, state, null, player.m_21120_(InteractionHand.MAIN_HAND));
        return true;
    }

    public void placeBlock(BlockPos pos, BlockState state, Entity entity) {
        m_7731_(pos, state, 3);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(this, pos, state, entity));
    }
}
