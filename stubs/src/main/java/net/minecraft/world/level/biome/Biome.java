// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.biome;

/** A biome; the mod only names biome tags. */
public class Biome {
}
