// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.neoforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.bus.api.Event;

/** Fired on the game bus before a sound plays. */
public class PlaySoundEvent extends Event {
    private SoundInstance sound;

    public PlaySoundEvent(SoundManager manager, SoundInstance sound) {
        this.sound = sound;
    }

    public SoundInstance getSound() { return sound; }

    /** null drops the sound. */
    public void setSound(SoundInstance sound) { this.sound = sound; }
}
