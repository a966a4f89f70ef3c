// Stand-in for Minecraft's CompoundTag: named values, kept in key order.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

public final class CompoundTag {
    private final Map<String, Object> values = new TreeMap<>();

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public boolean m_128456_() {
        return values.isEmpty();
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Number number && number.byteValue() != 0;
    }

    public float m_128457_(String key) {
        return values.get(key) instanceof Number number ? number.floatValue() : 0.0F;
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    @Override
    public String toString() {
        // Prints the map's own form, not the SNBT text Minecraft's tag gives.
        return values.toString();
    }
}
