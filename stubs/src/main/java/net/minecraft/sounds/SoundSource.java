// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.sounds;

/** Sound categories (each has its own volume slider). */
public enum SoundSource {
    MUSIC, PLAYERS
}
