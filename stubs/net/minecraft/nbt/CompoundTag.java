// Stands in for Minecraft's net.minecraft.nbt.CompoundTag: named values in a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {

    private final Map<String, Object> values = new HashMap<>();

    public void m_128362_(String key, UUID value) { values.put(key, value); }

    /** Throws for a missing key, as the host does. */
    public UUID m_128342_(String key) {
        if (!(values.get(key) instanceof UUID uuid)) throw new IllegalArgumentException("No UUID under " + key);
        return uuid;
    }

    public void m_128405_(String key, int value) { values.put(key, value); }

    /**
     * A key holding another number type gives 0 in this stub, while Minecraft's getInt converts
     * any numeric tag.
     */
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public void m_128359_(String key, String value) { values.put(key, value); }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public void m_128347_(String key, double value) { values.put(key, value); }

    public double m_128459_(String key) { return values.get(key) instanceof Double d ? d : 0.0; }

    public Tag m_128365_(String key, Tag value) { return (Tag) values.put(key, value); }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void m_128473_(String key) { values.remove(key); }

    public boolean m_128456_() { return values.isEmpty(); }
}
