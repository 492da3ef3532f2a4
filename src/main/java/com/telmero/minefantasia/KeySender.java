package com.telmero.minefantasia;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Plays single (plucked or struck) notes on this client: the keys of the open grid, and MIDI notes
 * of an instrument.
 */
public class KeySender {
    /**
     * Plays the key's note of the current instrument at the local player, then sends it on so
     * nearby players hear it. A key without a note, no open instrument or an unregistered sound
     * ends the call silently.
     */
    public static void sendKey(UUID uuid, int keyCode) {
        String note = NoteOctaveShifter.getNote(keyCode);
        String currentInstrument = ImmersiveScreenHandler.getCurrentInstrument();
        if (note == null || currentInstrument == null) {
            return;
        }
        Supplier<SoundEvent> soundSupplier = SoundRegistry.getSound(currentInstrument + "/" + note);
        if (soundSupplier == null) {
            return;
        }
        play(soundSupplier.get(), 1.0f);
        ClientPacketSender.sendSongSelection(uuid, currentInstrument, note, keyCode);
    }

    /**
     * Plays MIDI note 0..127 of an instrument here. A sub-instrument's path starts with its main
     * instrument, giving "main/sub/note".
     */
    public static void playKey(String instrument, int midiNote, float volume) {
        String note = NoteNames.getNoteName(midiNote);
        if (instrument == null || note == null) {
            return;
        }
        if (InstrumentRegistry.isSubInstrument(instrument)) {
            instrument = InstrumentRegistry.getMainInstrument(instrument) + "/" + instrument;
        }
        Supplier<SoundEvent> soundSupplier = SoundRegistry.getSound(instrument + "/" + note);
        if (soundSupplier != null) {
            play(soundSupplier.get(), volume);
        }
    }

    public static void playSound(String instrument, int midiNote, float volume) {
        playKey(instrument, midiNote, volume);
    }

    private static void play(SoundEvent sound, float volume) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, SoundSource.PLAYERS,
                volume, 1.0f, SoundInstance.createUnseededRandom(), player.getX(), player.getY(), player.getZ()));
    }
}
