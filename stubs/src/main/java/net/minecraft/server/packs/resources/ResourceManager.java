// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.server.packs.resources;

/** The game's resources; the mod only names the type. */
public interface ResourceManager {
}
