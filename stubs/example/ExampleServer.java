// Example start, not part of the mod: it plays the server. It loads the mod as Forge does, starts
// a world in run/world, builds a small scene and breaks blocks through the Forge event bus, printing
// what the world and the mod then hold.
package example;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraftforge.common.Tags;
import net.minecraftforge.fml.ModLoadingContext;
import ru.telrorex.TelroRex;
import ru.telrorex.TelroRexConfig;

public class ExampleServer {
    static final Block DIRT = new Block("dirt", BlockTags.f_144274_);
    static final Block STONE = new Block("stone");
    static final Block IRON_ORE = new Block("iron_ore", Tags.Blocks.ORES);
    static final Block GOLD_ORE = new Block("gold_ore", Tags.Blocks.ORES);

    public static void main(String[] args) throws Exception {
        // Unlike Forge, which finds and builds the @Mod class itself, loading is started by hand
        // here, and it must come before the ServerLevel is made, because that constructor loads
        // only the configs registered so far.
        ModLoadingContext.load(TelroRex.class);
        Path world = Path.of("run", "world");
        Path config = world.resolve("serverconfig/" + TelroRex.MODID + "-server.toml");
        boolean hadConfig = Files.exists(config);
        ServerLevel level = new ServerLevel(world);
        System.out.println((hadConfig ? "Read " : "Wrote defaults to ") + config + ": max_tree_blocks = "
                + TelroRexConfig.MAX_TREE_BLOCKS.get() + ", max_ore_blocks = " + TelroRexConfig.MAX_ORE_BLOCKS.get());

        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-4, 0, -4), new BlockPos(9, 0, 4))) level.m_7731_(pos, DIRT.m_49966_(), 3);
        for (int y = 1; y <= 4; y++) level.m_7731_(new BlockPos(0, y, 0), Blocks.f_49999_.m_49966_(), 3);
        level.m_7731_(new BlockPos(1, 5, 1), Blocks.f_49999_.m_49966_(), 3);
        level.m_7731_(new BlockPos(2, 5, 1), Blocks.f_50001_.m_49966_(), 3);
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(6, 1, -1), new BlockPos(8, 3, 1))) level.m_7731_(pos, STONE.m_49966_(), 3);
        for (BlockPos pos : new BlockPos[] {new BlockPos(7, 1, 0), new BlockPos(7, 2, 0), new BlockPos(8, 3, 1)}) {
            level.m_7731_(pos, IRON_ORE.m_49966_(), 3);
        }
        level.m_7731_(new BlockPos(6, 2, 0), GOLD_ORE.m_49966_(), 3);

        Player player = new Player(level);
        BlockPos placed = new BlockPos(-3, 1, -3);
        level.placeBlock(placed, Blocks.f_49999_.m_49966_(), player);

        ItemStack axe = new ItemStack(new AxeItem("iron_axe", 6.0f, 250));
        ItemStack pickaxe = new ItemStack(new PickaxeItem("iron_pickaxe", 6.0f, 250));
        breakWith(level, player, axe, new BlockPos(0, 1, 0), "the lowest oak log", Blocks.f_49999_, Blocks.f_50001_);
        breakWith(level, player, pickaxe, new BlockPos(7, 1, 0), "one iron ore", IRON_ORE, GOLD_ORE);
        breakWith(level, player, axe, placed, "the oak log that the player placed", Blocks.f_49999_, Blocks.f_50001_);

        level.save();
        System.out.println("Saved the world in " + world);
    }

    static void breakWith(ServerLevel level, Player player, ItemStack tool, BlockPos pos, String what, Block... kinds) {
        player.m_150109_().m_6836_(0, tool);
        level.drops.clear();
        boolean normal = level.breakBlock(pos, player);
        System.out.println("\nBroke " + what + " at " + pos + " with " + tool.m_41720_()
                + (normal ? ": a normal break" : ": the mod took the break"));
        for (Block kind : kinds) {
            System.out.println("  " + kind + " left: " + level.blocks.values().stream().filter(s -> s.m_60734_() == kind).count());
        }
        System.out.print("  inventory:");
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (!player.m_150109_().m_8020_(i).m_41619_()) System.out.print(" [" + player.m_150109_().m_8020_(i) + "]");
        }
        System.out.println("\n  fell into the world: " + level.drops);
        level.blocks.forEach((at, state) -> {
            if (state.m_60734_() instanceof SaplingBlock) System.out.println("  sapling " + state.m_60734_() + " at " + at);
        });
        System.out.println("  tool damage: " + tool.m_41773_() + " of " + tool.m_41776_());
    }
}
