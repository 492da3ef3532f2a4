package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/**
 * The client's sustained notes, keyed by player and key (a key code, or a MIDI note for the MIDI
 * player). A channel number is also the fade length in ticks: a sound set's duration or a custom
 * instrument's fadeDuration. A stopped note fades out over its channel; 0 stops it at once.
 */
public class SoundController {
    private static final Map<UUID, Map<Integer, Note>> notes = new HashMap<>();
    /**
     * Stops wait here until flush, so a release and its flush may come from different calls.
     */
    private static final List<Release> releases = new ArrayList<>();
    /**
     * Released notes still fading; clearFinished drops those that have ended.
     */
    private static final List<Note> fading = new ArrayList<>();

    private record Release(UUID uuid, int key, int channel) {}

    /**
     * A note started by a key press; its channel comes with the stop.
     */
    public static void playSound(UUID uuid, int key, SoundEvent sound) {
        playSound(uuid, key, sound, 0, 1.0f);
    }

    public static void playSound(UUID uuid, int key, SoundEvent sound, int channel, float volume) {
        Minecraft mc = Minecraft.getInstance();
        // Sounds at the playing player when this client sees them, otherwise at the local player.
        Entity source = mc.level == null ? null : mc.level.getPlayerByUUID(uuid);
        if (source == null) source = mc.player;
        if (source == null) return;
        Note note = new Note(sound, volume, channel, source);
        Note old = notes.computeIfAbsent(uuid, id -> new HashMap<>()).put(key, note);
        // The same key again cuts its old note.
        if (old != null) mc.getSoundManager().stop(old);
        mc.getSoundManager().play(note);
    }

    public static void stopNote(UUID uuid, int key, int channel) {
        releases.add(new Release(uuid, key, channel));
    }

    public static void stopSound(UUID uuid, int key, int channel) {
        stopNote(uuid, key, channel);
    }

    /**
     * Starts the fade of every note stopped since the last flush.
     */
    public static void flush() {
        for (Release release : releases) {
            Map<Integer, Note> keys = notes.get(release.uuid());
            Note note = keys == null ? null : keys.remove(release.key());
            if (note != null) fadeOut(note, release.channel());
        }
        releases.clear();
    }

    public static void flushSounds() {
        flush();
    }

    /**
     * A remote player's release: the slot update carries the channel and the key.
     */
    public static void releaseSound(UUID uuid, int channel, int key) {
        stopNote(uuid, key, channel);
        flush();
    }

    public static void clearFinished() {
        fading.removeIf(Note::isStopped);
        notes.values().removeIf(Map::isEmpty);
    }

    /**
     * Fades out every note played on the channel over that channel. Channel 0 stops every note,
     * fading ones included, at once.
     */
    public static void stopVariant(int channel) {
        for (Map<Integer, Note> keys : notes.values()) {
            for (Iterator<Note> it = keys.values().iterator(); it.hasNext(); ) {
                Note note = it.next();
                if (channel == 0 || note.channel == channel) {
                    it.remove();
                    fadeOut(note, channel);
                }
            }
        }
        if (channel == 0) {
            fading.forEach(Minecraft.getInstance().getSoundManager()::stop);
            fading.clear();
        }
    }

    public static void setState(int channel) {
        stopVariant(channel);
    }

    private static void fadeOut(Note note, int ticks) {
        if (ticks <= 0) {
            Minecraft.getInstance().getSoundManager().stop(note);
        } else {
            note.fadeLength = ticks;
            note.fadeLeft = ticks;
            fading.add(note);
        }
    }

    /**
     * Holds its volume until released, then loses an equal share each tick and stops at zero.
     */
    private static final class Note extends AbstractTickableSoundInstance {
        private final int channel;
        private final float fullVolume;
        private int fadeLength;
        private int fadeLeft;

        private Note(SoundEvent sound, float volume, int channel, Entity source) {
            super(sound, SoundSource.PLAYERS, SoundInstance.createUnseededRandom());
            this.volume = volume;
            this.fullVolume = volume;
            this.channel = channel;
            this.x = source.getX();
            this.y = source.getY();
            this.z = source.getZ();
        }

        @Override
        public void tick() {
            if (fadeLength == 0) return;
            fadeLeft--;
            volume = fullVolume * fadeLeft / fadeLength;
            if (fadeLeft <= 0) stop();
        }
    }
}
