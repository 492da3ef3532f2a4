// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.network.syncher;

import net.minecraft.network.codec.StreamCodec;

/** How a synced entity value travels. */
public record EntityDataSerializer<T>(StreamCodec<? super net.minecraft.network.RegistryFriendlyByteBuf, T> codec) {
}
