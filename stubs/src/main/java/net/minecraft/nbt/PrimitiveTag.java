// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.nbt;

import java.util.Arrays;

/** A single value: String, a Number (booleans are bytes) or int[]. */
public record PrimitiveTag(Object value) implements Tag {
    @Override
    public boolean equals(Object o) { return o instanceof PrimitiveTag p && Arrays.deepEquals(new Object[] {value}, new Object[] {p.value}); }

    @Override
    public int hashCode() { return Arrays.deepHashCode(new Object[] {value}); }

    @Override
    public String toString() { return value instanceof int[] a ? Arrays.toString(a) : value instanceof String s ? '"' + s + '"' : String.valueOf(value); }
}
