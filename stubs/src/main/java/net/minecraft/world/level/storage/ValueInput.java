// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

/** Where saved data is read from (see TagValueInput). */
public interface ValueInput {
    <T> Optional<T> read(String key, Codec<T> codec);
}
