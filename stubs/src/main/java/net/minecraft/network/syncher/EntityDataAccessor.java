// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.network.syncher;

/** The slot of one synced entity value. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
