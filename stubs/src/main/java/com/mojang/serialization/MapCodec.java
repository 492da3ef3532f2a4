// Stand-in for the host (Mojang serialization): plain, only what the mod calls.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/** A codec whose plain form is a map of fields. */
public final class MapCodec<A> {
    private final Function<A, Map<String, Object>> encoder;
    private final Function<Map<String, Object>, A> decoder;

    private MapCodec(Function<A, Map<String, Object>> encoder, Function<Map<String, Object>, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <A> MapCodec<A> of(Function<A, Map<String, Object>> encoder, Function<Map<String, Object>, A> decoder) {
        return new MapCodec<>(encoder, decoder);
    }

    public Map<String, Object> encode(A value) { return new LinkedHashMap<>(encoder.apply(value)); }

    public A decode(Map<String, Object> fields) { return decoder.apply(fields); }

    @SuppressWarnings("unchecked")
    public Codec<A> codec() { return Codec.of(a -> encode(a), o -> decode((Map<String, Object>) o)); }
}
