package com.telmero.minefantasia;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvent;

public class InstrumentSoundPlayer {
    /**
     * Each missing piece (note, track or sound) ends the call silently, with nothing played or
     * sent.
     */
    public static void playVariant(int noteIndex) {
        String note = NoteOctaveShifter.getNote(noteIndex);
        if (note == null) {
            return;
        }

        String currentTrack = ImmersiveScreenHandler.getCurrentTrack();
        if (currentTrack == null) {
            return;
        }

        Supplier<SoundEvent> soundSupplier = SoundRegistry.getSound(currentTrack + "/" + note);
        if (soundSupplier == null) {
            return;
        }

        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null) {
            // Plays locally first, without waiting on the network.
            SoundController.playSound(player.getUUID(), noteIndex, soundSupplier.get());
        }

        // Sends the selection only from a client level so other players hear the note.
        if (player != null && player.level().isClientSide()) {
            UUID playerUUID = player.getUUID();
            ClientPacketSender.sendSongSelection(playerUUID, currentTrack, note, noteIndex);
        }
    }

    public static void playSound(String path, UUID uuid, int noteIndex,int parentSlot,float volume) {
        // Sub-instrument paths are prefixed with their main instrument, giving keys of the form
        // "main/sub/note".
        if(InstrumentRegistry.isSubInstrument(path)){
            path = InstrumentRegistry.getMainInstrument(path)+"/"+path;
        }
        String note = NoteNames.getNoteName(noteIndex);
        if (note == null) {
            return;
        }
        if (path == null) {
            return;
        }

        Supplier<SoundEvent> soundSupplier = SoundRegistry.getSound(path + "/" + note);
        // With no local player there is no client to play on.
        if (soundSupplier == null || Minecraft.getInstance().player == null) {
            return;
        }

        SoundController.playSound(uuid, noteIndex, soundSupplier.get(),parentSlot,volume);
    }
}
