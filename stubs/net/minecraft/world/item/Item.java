// Stand-in for Minecraft's Item: its id, and for a tool the block tag that it is the right tool
// for, its speed there and its durability; it is registered in ForgeRegistries.ITEMS when made.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final ResourceLocation id;
    private final TagKey<Block> toolFor;
    private final float speed;
    private final int maxDamage;

    public Item(String id) { this(id, null, 1.0f, 0); }

    public Item(String id, TagKey<Block> toolFor, float speed, int maxDamage) {
        this.id = new ResourceLocation(id);
        this.toolFor = toolFor;
        this.speed = speed;
        this.maxDamage = maxDamage;
        ForgeRegistries.ITEMS.register(this.id, this);
    }

    public boolean isCorrectToolForDrops(BlockState state) { return toolFor != null && state.m_204336_(toolFor); }
    public float getDestroySpeed(BlockState state) { return isCorrectToolForDrops(state) ? speed : 1.0f; }
    public int getMaxDamage() { return maxDamage; }
    public int getMaxStackSize() { return maxDamage > 0 ? 1 : 64; }
    @Override public String toString() { return id.toString(); }
}
