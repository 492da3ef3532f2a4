/*
 * Turns a note into a sound by building an "instrument/note" key, looking it up in SoundRegistry
 * and handing the result to SoundController. playVariant serves local key presses: it plays the
 * sound for the local player, then reports the choice through ClientPacketSender. playSound serves
 * MIDI notes for any player UUID, with channel and volume.
 */
package com.telmero.minefantasia;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvent;

public class InstrumentSoundPlayer {
    /**
     * Each missing piece (note, instrument or sound) ends the call silently, with nothing played or
     * sent.
     */
    public static void playVariant(int keyCode) {
        String note = NoteOctaveShifter.getNote(keyCode);
        if (note == null) {
            return;
        }

        String currentInstrument = ImmersiveScreenHandler.getCurrentInstrument();
        if (currentInstrument == null) {
            return;
        }

        // The sound key joins the current instrument and the note with a slash, so the instrument
        // string may itself hold a path such as "id/variant".
        Supplier<SoundEvent> soundSupplier = SoundRegistry.getSound(currentInstrument + "/" + note);
        if (soundSupplier == null) {
            return;
        }

        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null) {
            SoundController.playSound(player.getUUID(), keyCode, soundSupplier.get());
        }

        // The selection goes out only when the player's level is client-side, after the sound has
        // already started locally.
        if (player != null && player.level().isClientSide()) {
            UUID playerUUID = player.getUUID();
            ClientPacketSender.sendSongSelection(playerUUID, currentInstrument, note, keyCode);
        }
    }

    /**
     * Returns silently when the note name, the instrument, the sound or the local player is
     * missing.
     */
    public static void playSound(String instrument, UUID uuid, int midiNote,int channel,float volume) {
        if(InstrumentRegistry.isSubInstrument(instrument)){
            // A sub-instrument gains its main instrument as prefix: sub-instrument S of main M
            // becomes "M/S", giving the lookup key "M/S/<note>".
            instrument = InstrumentRegistry.getMainInstrument(instrument)+"/"+instrument;
        }
        String note = NoteNames.getNoteName(midiNote);
        if (note == null) {
            return;
        }
        if (instrument == null) {
            return;
        }

        Supplier<SoundEvent> soundSupplier = SoundRegistry.getSound(instrument + "/" + note);
        if (soundSupplier == null || Minecraft.getInstance().player == null) {
            return;
        }

        SoundController.playSound(uuid, midiNote, soundSupplier.get(),channel,volume);
    }
}
