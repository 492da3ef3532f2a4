// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.sounds;

/** Sound categories (each has its own volume slider). */
public enum SoundSource {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE, UI
}
