// Stand-in for Minecraft's PickaxeItem: the right tool for ores (forge:ores).
package net.minecraft.world.item;

import net.minecraftforge.common.Tags;

public class PickaxeItem extends Item {
    public PickaxeItem(String id, float speed, int maxDamage) { super(id, Tags.Blocks.ORES, speed, maxDamage); }
}
