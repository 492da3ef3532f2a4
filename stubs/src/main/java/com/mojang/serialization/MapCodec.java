// Stand-in for the host (Mojang serialization): plain, only what the mod calls.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

/** A codec whose plain form is a map of fields. */
public final class MapCodec<A> {
    private MapCodec(Function<A, Map<String, Object>> encoder, Function<Map<String, Object>, A> decoder) {}

    public static <A> MapCodec<A> of(Function<A, Map<String, Object>> encoder, Function<Map<String, Object>, A> decoder) {
        return new MapCodec<>(encoder, decoder);
    }
}
