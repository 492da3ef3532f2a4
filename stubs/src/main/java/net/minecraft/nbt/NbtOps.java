// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.DynamicOps;

/** NBT as a codec format: maps become CompoundTags, lists ListTags, booleans bytes. */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}

    @Override
    public Tag fromPlain(Object plain) {
        if (plain instanceof Map<?, ?> map) {
            CompoundTag tag = new CompoundTag();
            map.forEach((k, v) -> tag.put((String) k, fromPlain(v)));
            return tag;
        }
        if (plain instanceof List<?> list) {
            ListTag tag = new ListTag();
            for (Object o : list) tag.add(fromPlain(o));
            return tag;
        }
        if (plain instanceof Boolean b) return new PrimitiveTag((byte) (b ? 1 : 0));
        // Of the array types only int[] is kept here, so byte[] and long[] reach the exception
        // below, while Minecraft's NbtOps has byte and long arrays too.
        if (plain instanceof String || plain instanceof Number || plain instanceof int[]) return new PrimitiveTag(plain);
        throw new IllegalArgumentException("Not an NBT value: " + plain);
    }

    @Override
    public Object toPlain(Tag value) {
        if (value instanceof CompoundTag c) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String k : c.keySet()) map.put(k, toPlain(c.get(k)));
            return map;
        }
        if (value instanceof ListTag l) {
            List<Object> list = new ArrayList<>();
            for (Tag t : l) list.add(toPlain(t));
            return list;
        }
        return ((PrimitiveTag) value).value();
    }
}
