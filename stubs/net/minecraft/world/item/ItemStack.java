// Stand-in for Minecraft's ItemStack: an item, its count, its damage and its enchantment levels.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ItemStack {
    /**
     * Its item is null, so m_41720_ gives null and m_41741_ throws here, where Minecraft gives air
     * and 64.
     */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private int damage;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(Block block) { this(block.m_5456_(), 1); }
    public ItemStack(Item item) { this(item, 1); }

    private ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item == null || count <= 0; }
    public Item m_41720_() { return item; }
    public int m_41613_() { return count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41769_(int amount) { count += amount; }
    public void m_41774_(int amount) { count -= amount; }
    public int m_41741_() { return item.getMaxStackSize(); }
    public float m_41691_(BlockState state) { return item.getDestroySpeed(state); }
    public boolean m_41735_(BlockState state) { return item.isCorrectToolForDrops(state); }
    public int m_41773_() { return damage; }
    public int m_41776_() { return item.getMaxDamage(); }
    public void m_41663_(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    public int getEnchantmentLevel(Enchantment enchantment) { return enchantments.getOrDefault(enchantment, 0); }

    /**
     * Unlike Minecraft, an empty stack is copied as it is instead of giving the empty stack.
     */
    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    // Adds damage to a tool and returns whether it is now broken.
    public boolean m_220157_(int amount, RandomSource random, Player player) {
        // Random and player are ignored, so Unbreaking never spares damage here, unlike Minecraft.
        if (m_41776_() <= 0) return false;
        damage += amount;
        return damage >= m_41776_();
    }

    @Override public String toString() { return count + " " + item; }
}
