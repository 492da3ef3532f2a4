// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

/** Where saved data is read from (see TagValueInput). */
public interface ValueInput {
    <T> Optional<T> read(String key, Codec<T> codec);

    default Optional<String> getString(String key) { return read(key, Codec.STRING); }

    default String getStringOr(String key, String fallback) { return getString(key).orElse(fallback); }

    default int getIntOr(String key, int fallback) { return read(key, Codec.INT).orElse(fallback); }

    default boolean getBooleanOr(String key, boolean fallback) { return read(key, Codec.BOOL).orElse(fallback); }

    Optional<ValueInput> child(String key);
}
