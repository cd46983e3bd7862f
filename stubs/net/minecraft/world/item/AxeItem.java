// Stand-in for Minecraft's AxeItem: the right tool for logs.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class AxeItem extends Item {
    public AxeItem(String id, float speed, int maxDamage) { super(id, BlockTags.f_13106_, speed, maxDamage); }
}
