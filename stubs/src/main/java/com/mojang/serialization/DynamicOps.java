// Stand-in for the host (Mojang serialization): plain, only what the mod calls.
package com.mojang.serialization;

/**
 * A data format. Codecs work on a plain form (Boolean, String, Number, int[], List, Map of String
 * keys); each format converts that form to and from its own values.
 */
public interface DynamicOps<T> {
    T fromPlain(Object plain);

    Object toPlain(T value);
}
