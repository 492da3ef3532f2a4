// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.network.protocol;

/** A packet handled by a listener of type T. */
public interface Packet<T> {
}
