// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.block;

/** The sounds a block makes, by material name. */
public record SoundType(String name, float volume, float pitch) {
    public static final SoundType STONE = new SoundType("stone", 1.0F, 1.0F);
}
