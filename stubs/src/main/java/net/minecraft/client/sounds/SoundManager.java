// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Plays nothing aloud: keeps the sounding instances and records every play and stop, so code can
 * read back what was heard. A one-shot sound ends at the next tick(); a tickable sound is ticked
 * by tick() until it stops itself, which is recorded as a stop.
 */
public class SoundManager {
    public record Play(SoundInstance sound, Identifier id, SoundSource source, double x, double y, double z, float volume, float pitch) {}
    /** id and source are null when the stop covered every id or every source. */
    public record Stop(Identifier id, SoundSource source) {}

    private final List<SoundInstance> active = new ArrayList<>();
    private final List<Play> plays = new ArrayList<>();
    private final List<Stop> stops = new ArrayList<>();

    /** Fires PlaySoundEvent on the game bus, then plays and records the sound. */
    public void play(SoundInstance sound) {
        sound = NeoForge.EVENT_BUS.post(new PlaySoundEvent(this, sound)).getSound();
        if (sound == null) return;
        plays.add(new Play(sound, sound.getIdentifier(), sound.getSource(), sound.getX(), sound.getY(), sound.getZ(), sound.getVolume(), sound.getPitch()));
        active.add(sound);
    }

    public void stop(SoundInstance sound) {
        if (active.remove(sound)) stops.add(new Stop(sound.getIdentifier(), sound.getSource()));
    }

    /** Stops the sounds matching id and source; null matches any. */
    public void stop(Identifier id, SoundSource source) {
        active.removeIf(s -> (id == null || id.equals(s.getIdentifier())) && (source == null || source == s.getSource()));
        stops.add(new Stop(id, source));
    }

    public void stop() {
        active.clear();
        stops.add(new Stop(null, null));
    }

    /** Nothing pauses sounds here, so there is nothing to resume. */
    public void resume() {}

    public boolean isActive(SoundInstance sound) { return active.contains(sound); }

    public void tick() {
        for (SoundInstance sound : List.copyOf(active)) {
            if (sound instanceof TickableSoundInstance tickable) {
                if (!tickable.isStopped()) tickable.tick();
                if (tickable.isStopped()) stop(sound);
            } else {
                active.remove(sound);
            }
        }
    }

    public List<SoundInstance> active() { return active; }

    public List<Play> plays() { return plays; }

    public void clearRecords() {
        plays.clear();
        stops.clear();
    }
}
