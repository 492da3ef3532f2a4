// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.neoforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.bus.api.Event;

/** Fired on the game bus before a sound plays; setSound(null) keeps it from playing. */
public class PlaySoundEvent extends Event {
    private final SoundManager manager;
    private final SoundInstance originalSound;
    private SoundInstance sound;

    public PlaySoundEvent(SoundManager manager, SoundInstance sound) {
        this.manager = manager;
        this.originalSound = sound;
        this.sound = sound;
    }

    public SoundManager getSoundManager() { return manager; }

    public SoundInstance getOriginalSound() { return originalSound; }

    public SoundInstance getSound() { return sound; }

    public void setSound(SoundInstance sound) { this.sound = sound; }

    public String getName() { return originalSound.getIdentifier().getPath(); }
}
