// Stand-in for Minecraft's CompoundTag: ints and tags by name.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128405_(String key, int value) { values.put(key, value); }
    public int m_128451_(String key) { return values.get(key) instanceof Integer value ? value : 0; }
    public void m_128365_(String key, Tag tag) { values.put(key, tag); }
    /**
     * Ignores type; Minecraft gives an empty list on a type mismatch.
     */
    public ListTag m_128437_(String key, int type) { return values.get(key) instanceof ListTag list ? list : new ListTag(); }
}
