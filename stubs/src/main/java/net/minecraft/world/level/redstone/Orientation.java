// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.redstone;

/** Which way a neighbour update travels. */
public record Orientation() {
}
