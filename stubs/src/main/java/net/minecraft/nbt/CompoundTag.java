// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named tags. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    public Tag get(String key) { return tags.get(key); }

    public void putString(String key, String value) { put(key, new PrimitiveTag(value)); }

    public void putBoolean(String key, boolean value) { put(key, new PrimitiveTag((byte) (value ? 1 : 0))); }

    public void putInt(String key, int value) { put(key, new PrimitiveTag(value)); }

    public Set<String> keySet() { return tags.keySet(); }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    /**
     * Prints as a Java map, {key=value}, not as Minecraft's SNBT text {key:value}.
     */
    @Override
    public String toString() { return tags.toString(); }
}
