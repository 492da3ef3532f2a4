// Stand-in for the host (Mojang serialization): plain, only what the mod calls.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

/** A block's codec: the host never encodes blocks, so it keeps nothing. */
public final class MapCodec<A> {
    private MapCodec() {}

    public static <A> MapCodec<A> of(Function<A, Map<String, Object>> encoder, Function<Map<String, Object>, A> decoder) {
        return new MapCodec<>();
    }
}
