// Stand-in for the host (Mojang serialization): plain, only what the mod calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

/** A result or an error message. */
public final class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }

    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message.get()); }

    public Optional<R> result() { return Optional.ofNullable(result); }

    public Optional<R> resultOrPartial() { return result(); }

    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error);
        return result;
    }
}
