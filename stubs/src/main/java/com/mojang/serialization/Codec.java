// Stand-in for the host (Mojang serialization): plain, only what the mod calls.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Turns values into a plain form (see DynamicOps) and back. */
public interface Codec<A> {
    Object toPlain(A value);

    A fromPlain(Object plain);

    Codec<Boolean> BOOL = of(b -> b, o -> o instanceof Boolean b ? b : ((Number) o).intValue() != 0);
    Codec<String> STRING = of(s -> s, o -> (String) o);
    Codec<Float> FLOAT = of(f -> f, o -> ((Number) o).floatValue());
    Codec<int[]> INT_ARRAY = of(a -> a.clone(), o -> ((int[]) o).clone());

    static <A> Codec<A> of(Function<A, Object> encode, Function<Object, A> decode) {
        return new Codec<>() {
            public Object toPlain(A value) { return encode.apply(value); }

            public A fromPlain(Object plain) { return decode.apply(plain); }
        };
    }

    static <A> Codec<List<A>> list(Codec<A> element) {
        return of(list -> {
            List<Object> out = new ArrayList<>();
            for (A a : list) out.add(element.toPlain(a));
            return out;
        }, o -> {
            List<A> out = new ArrayList<>();
            for (Object e : (List<?>) o) out.add(element.fromPlain(e));
            return out;
        });
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(b -> toPlain(from.apply(b)), o -> to.apply(fromPlain(o)));
    }

    /**
     * Any RuntimeException here or in parse, even one thrown inside an xmap function, becomes an
     * error result; Mojang's encodeStart and parse catch nothing, so there such an exception
     * reaches the caller.
     */
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        try {
            return DataResult.success(ops.fromPlain(toPlain(value)));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Cannot encode " + value + ": " + e);
        }
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return DataResult.success(fromPlain(ops.toPlain(input)));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Cannot decode " + input + ": " + e);
        }
    }
}
