// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Named tags. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    public Tag get(String key) { return tags.get(key); }

    public void putString(String key, String value) { put(key, new PrimitiveTag(value)); }

    public void putBoolean(String key, boolean value) { put(key, new PrimitiveTag((byte) (value ? 1 : 0))); }

    public void putInt(String key, int value) { put(key, new PrimitiveTag(value)); }

    public void putLong(String key, long value) { put(key, new PrimitiveTag(value)); }

    public void putFloat(String key, float value) { put(key, new PrimitiveTag(value)); }

    public void putDouble(String key, double value) { put(key, new PrimitiveTag(value)); }

    public Optional<String> getString(String key) {
        return tags.get(key) instanceof PrimitiveTag(String s) ? Optional.of(s) : Optional.empty();
    }

    public Optional<Integer> getInt(String key) {
        return tags.get(key) instanceof PrimitiveTag(Number n) ? Optional.of(n.intValue()) : Optional.empty();
    }

    public Optional<Boolean> getBoolean(String key) {
        return tags.get(key) instanceof PrimitiveTag(Number n) ? Optional.of(n.intValue() != 0) : Optional.empty();
    }

    public Optional<CompoundTag> getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? Optional.of(c) : Optional.empty();
    }

    public String getStringOr(String key, String fallback) { return getString(key).orElse(fallback); }

    public int getIntOr(String key, int fallback) { return getInt(key).orElse(fallback); }

    public boolean getBooleanOr(String key, boolean fallback) { return getBoolean(key).orElse(fallback); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public Tag remove(String key) { return tags.remove(key); }

    public Set<String> keySet() { return tags.keySet(); }

    public int size() { return tags.size(); }

    public boolean isEmpty() { return tags.isEmpty(); }

    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((k, v) -> tags.put(k, v.copy()));
        return this;
    }

    @Override
    public CompoundTag copy() { return new CompoundTag().merge(this); }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() { return tags.toString(); }
}
