// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

/** Where saved data is written (see TagValueOutput). */
public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);

    default <T> void storeNullable(String key, Codec<T> codec, T value) {
        if (value != null) store(key, codec, value);
    }

    default void putString(String key, String value) { store(key, Codec.STRING, value); }

    default void putInt(String key, int value) { store(key, Codec.INT, value); }

    default void putBoolean(String key, boolean value) { store(key, Codec.BOOL, value); }

    ValueOutput child(String key);
}
