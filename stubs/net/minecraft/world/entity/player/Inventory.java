// Stand-in for Minecraft's Inventory: 36 slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public int f_35977_;
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() { Arrays.fill(items, ItemStack.f_41583_); }

    /**
     * 36 here; Minecraft's inventory size is 41, counting armor and offhand slots.
     */
    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }

    // Merges into stacks of the same item, then fills empty slots; what does not fit stays in stack.
    public boolean m_36054_(ItemStack stack) {
        for (ItemStack slot : items) {
            if (!slot.m_41619_() && slot.m_41720_() == stack.m_41720_()) {
                int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                items[i] = stack.m_41777_();
                items[i].m_41764_(Math.min(stack.m_41613_(), stack.m_41741_()));
                stack.m_41774_(items[i].m_41613_());
            }
        }
        return stack.m_41619_();
    }
}
