// Stand-in for Minecraft's Player: a 36-slot inventory whose selected slot is the main hand, and
// abilities; what the player drops falls into its level.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final Level level;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    public Player(Level level) { this.level = level; }

    public ItemStack m_21120_(InteractionHand hand) { return inventory.m_8020_(inventory.f_35977_); }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public void m_36176_(ItemStack stack, boolean traceItem) { level.drops.add(stack); }
}
