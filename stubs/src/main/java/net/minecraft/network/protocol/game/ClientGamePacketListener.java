// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.network.protocol.game;

/** The client side of the game connection. */
public interface ClientGamePacketListener {
}
