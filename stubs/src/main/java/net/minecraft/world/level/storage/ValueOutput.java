// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

/** Where saved data is written (see TagValueOutput). */
public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);
}
