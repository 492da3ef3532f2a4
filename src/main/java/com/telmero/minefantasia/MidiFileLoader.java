/*
 * Builds a name-to-path index of the .mid files in mods/minefantasia/midi, then, on request, reads
 * one of those files with javax.sound.midi and turns the chosen track or tracks into an EventTrack
 * that is registered with MidiSequenceFactory under a name. setup must run before getMidiFileNames
 * or getMidiFile return anything. Tracks are picked with "index.name" strings in the form that
 * listTracks produces. Only note-on and note-off messages are kept, with their tick, key and a
 * velocity scaled to 0–1. The tempo and resolution are read from the file and handed to EventTrack
 * unchanged.
 */
package com.telmero.minefantasia;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiFileFormat;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import net.neoforged.fml.loading.FMLPaths;

/**
 * MidiFileLoader
 * Scans and parses MIDI files and converts tracks into timed note events.
 */
public class MidiFileLoader {
    /**
     * Only playMergedTracks sets this, to the joined track indices; for example, selectors
     * "1.Piano" and "3.Drums" give "13".
     */
    private static String currentSongName = "";
    /**
     * These paths are resolved once, when the class loads, so the FML mods directory must already
     * be known at that point.
     */
    private static final Path modsPath = FMLPaths.MODSDIR.get();
    private static final Path mineFantasiaPath = modsPath.resolve("minefantasia");
    private static final Path midiPath = mineFantasiaPath.resolve("midi");
    /**
     * Keyed by bare file name. A rescan overwrites entries with the same name but never removes
     * entries for files that are gone.
     */
    private static final HashMap<String, Path> midiFiles = new HashMap<>();

    /**
     * Creates the MIDI directory and indexes available MIDI files.
     */
    public static void setup() {
        // The directory is created before the scan because newDirectoryStream throws if the folder
        // does not exist.
        createMidiDirectory();
        scanMidiFiles();
    }

    /**
     * Creates the mods/minefantasia/midi directory when needed.
     */
    private static void createMidiDirectory() {
        try {
            // The midi folder is created only when mods/minefantasia already exists. Otherwise
            // nothing is created and the later scan fails with a wrapped exception.
            if (Files.exists(modsPath) && Files.exists(mineFantasiaPath)) {
                if (!Files.exists(midiPath)) {
                    Files.createDirectories(midiPath);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Can't create folder: mod/minefantasia/midi", e);
        }
    }

    /**
     * Indexes *.mid files from the MIDI directory.
     */
    public static void scanMidiFiles() {
        // Only entries matching the "*.mid" glob are listed. Any failure while listing is rethrown
        // unchecked.
        try (DirectoryStream<Path> dirStream = Files.newDirectoryStream(midiPath, "*.mid")) {
            for (Path entry : dirStream) {
                // Skips entries that match the glob but are not regular files, such as a directory
                // named "x.mid".
                if (!Files.isRegularFile(entry)) continue;
                String fileName = entry.getFileName().toString();
                midiFiles.put(fileName, entry);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads one selected track and registers it as a playable note sequence.
     *
     * @param midiFile midi file path
     * @param trackIndexOrName track index/name encoded for selection flow
     */
    public static void playMidiTrack(Path midiFile, String trackIndexOrName) {
        // A return of -1 matches no case below, so nothing is registered.
        int format = getMidiType(midiFile);
        int resolution = getResolution(midiFile);
        int tempo = -1;

        switch (format) {
            case 0:
                // A format 0 file has a single track. It is registered under its meta name, which
                // can be null, and the selector string is ignored.
                Track track0 = Objects.requireNonNull(getTracks(midiFile))[0];
                tempo = getTempo(track0);
                collectNotes(track0, getTrackName(track0), tempo, resolution);
                break;
            case 1:
                // With no dot in the selector, the track at index 1 is used. With a dot, the
                // digits before it are parsed; for example, "3.Piano" selects index 3.
                int index = 1;
                Track[] tracks = getTracks(midiFile);
                if (tracks != null) {
                    if (trackIndexOrName.indexOf(".") != -1) {
                        index = Integer.parseInt(trackIndexOrName.substring(0, trackIndexOrName.indexOf(".")));
                    }
                    Track track = tracks[index];

                    // The tempo comes from the first track that carries a tempo meta event, or
                    // stays -1 if no track has one.
                    for (Track t : tracks) {
                        tempo = getTempo(t);
                        if (tempo != -1) break;
                    }
                    // A track whose meta name equals the whole selector replaces the index choice.
                    // If several tracks match, the last one wins.
                    for (Track t : tracks) {
                        if (Objects.equals(getTrackName(t), trackIndexOrName)) {
                            track = t;
                        }
                    }
                    // The sequence is registered under the full selector string, not the track's
                    // own name.
                    collectNotes(track, trackIndexOrName, tempo, resolution);
                    return;
                }
                // no tracks read: falls through to the format 2 lookup
            case 2:
                // Format 2 tracks are independent, so the match is by exact name only, and the
                // tempo is read from the matched track alone.
                Track[] tracks2 = getTracks(midiFile);
                if (tracks2 != null) {
                    for (Track track : tracks2) {
                        if (Objects.equals(getTrackName(track), trackIndexOrName)) {
                            tempo = getTempo(track);
                            collectNotes(track, getTrackName(track), tempo, resolution);
                            return;
                        }
                    }
                }
                break;
        }

    }

    /**
     * Loads multiple selected tracks and registers one merged note sequence.
     *
     * @param midiFile midi file path
     * @param selectedTracks selected track index entries
     */
    public static void playMergedTracks(Path midiFile, ArrayList<String> selectedTracks) {
        // Every selector must contain a dot. Without one, indexOf returns -1 and substring(0, -1)
        // throws. For example, "2.Bass" yields 2.
        int[] trackIndexIntArray = new int[selectedTracks.size()];
        for (int i = 0; i < selectedTracks.size(); i++) {
            int index = selectedTracks.get(i).indexOf(".");
            trackIndexIntArray[i] = Integer.parseInt(selectedTracks.get(i).substring(0, index));
        }

        int format = getMidiType(midiFile);
        int resolution = getResolution(midiFile);
        int tempo = -1;
        StringBuilder idBuilder = new StringBuilder();

        // Only format 1 files are merged. Formats 0 and 2, and -1 for a missing file, register
        // nothing.
        switch (format) {
            case 1:
                Track[] tracks = getTracks(midiFile);
                if (tracks != null) {
                    for (Track t : tracks) {
                        tempo = getTempo(t);
                        if (tempo != -1) break;
                    }

                    Track[] mergedTracks = new Track[trackIndexIntArray.length];
                    for (int i = 0; i < trackIndexIntArray.length; i++) {
                        // Each index must lie within the file's track count, or an
                        // ArrayIndexOutOfBoundsException is thrown.
                        mergedTracks[i] = tracks[trackIndexIntArray[i]];
                        idBuilder.append(trackIndexIntArray[i]);
                    }
                    currentSongName = idBuilder.toString();

                    collectNotesFromTracks(mergedTracks, idBuilder.toString(), tempo, resolution);
                }
                break;
            case 0, 2:
                break;
        }
    }

    /**
     * Returns all indexed MIDI file names.
     */
    public static Set<String> getMidiFileNames() {
        // Returns the live key view of the index, so a later rescan shows through it.
        return midiFiles.keySet();
    }

    /**
     * Returns the path associated with an indexed MIDI file name.
     */
    public static Path getMidiFile(String name) {
        return midiFiles.get(name);
    }

    /**
     * Lists track names in a midi file with numeric index prefixes.
     */
    public static ArrayList<String> listTracks(String midiFileName) {
        ArrayList<String> trackNames = new ArrayList<>();
        int index = 0;
        // The name is resolved against the midi folder directly rather than looked up in the
        // index. Indices start at 0, and a track with no name meta event is listed as, for
        // example, "2.null".
        Track[] tracks = getTracks(midiPath.resolve(midiFileName));
        if (tracks != null) {
            for (Track track : tracks) {
                trackNames.add(index + "." + getTrackName(track));
                index++;
            }
        }
        return trackNames;
    }

    /**
     * Returns the current loaded song track id/name.
     */
    public static String getCurrentSongName() {
        return currentSongName;
    }

    /**
     * Converts one MIDI track into an internal timed note track and stores it.
     */
    private static void collectNotes(Track track, String trackName, int tempo, int resolution) {
        // The tempo may be -1 when the file has no tempo event. It is passed on as is.
        EventTrack trackEvents = new EventTrack(tempo, resolution);
        for (int i = 0; i < track.size(); i++) {
            MidiEvent event = track.get(i);
            // Note messages on every channel are accepted, and the channel is dropped. A NOTE_ON
            // with velocity 0 stays a NOTE_ON with velocity 0.
            if (event.getMessage() instanceof ShortMessage && (((ShortMessage) event.getMessage()).getCommand() == ShortMessage.NOTE_ON
                    || ((ShortMessage) event.getMessage()).getCommand() == ShortMessage.NOTE_OFF)) {
                InstrumentSound noteEvent = new InstrumentSound(
                        ((ShortMessage) event.getMessage()).getCommand(), ((ShortMessage) event.getMessage()).getData1(), normalizeVelocity(((ShortMessage) event.getMessage()).getData2())
                );
                trackEvents.addEvent(new InstrumentTimestamp(noteEvent, event.getTick()));
            }
        }
        // Events are put in order before duplicates are removed and before the track is
        // registered.
        trackEvents.sortEvents();
        trackEvents.removeDuplicates();
        MidiSequenceFactory.registerTrack(trackName, trackEvents);
    }

    /**
     * Converts multiple selected MIDI tracks into one merged timed note track and stores it.
     */
    private static void collectNotesFromTracks(Track[] tracks, String mergedTrackName, int tempo, int resolution) {
        // Events from all the given tracks go into one track, so after sorting they form a single
        // timeline and the track they came from is lost.
        EventTrack mergedEventTrack = new EventTrack(tempo, resolution);
        for (Track track : tracks) {
            for (int i = 0; i < track.size(); i++) {
                MidiEvent event = track.get(i);
                if (!(event.getMessage() instanceof ShortMessage)) continue;
                if (((ShortMessage) event.getMessage()).getCommand() == ShortMessage.NOTE_ON
                        || ((ShortMessage) event.getMessage()).getCommand() == ShortMessage.NOTE_OFF) {
                    InstrumentSound noteEvent = new InstrumentSound(
                            ((ShortMessage) event.getMessage()).getCommand(),
                            ((ShortMessage) event.getMessage()).getData1(),
                            normalizeVelocity(((ShortMessage) event.getMessage()).getData2())
                    );
                    mergedEventTrack.addEvent(new InstrumentTimestamp(noteEvent, event.getTick()));
                }
            }
        }
        mergedEventTrack.sortEvents();
        mergedEventTrack.removeDuplicates();
        MidiSequenceFactory.registerTrack(mergedTrackName, mergedEventTrack);
    }

    /**
     * Returns MIDI format type (0, 1, 2) or -1 on failure.
     */
    private static int getMidiType(Path midiFile) {
        // For a missing file, this logs an error and returns -1 instead of throwing. A file that
        // cannot be parsed still throws.
        if (Files.exists(midiFile)) {
            try {
                MidiFileFormat midiFileFormat = MidiSystem.getMidiFileFormat(midiFile.toFile());
                return midiFileFormat.getType();
            } catch (Exception e) {
                throw new RuntimeException("Can't get the format of midi file: " + midiFile, e);
            }
        }
        MineFantasia.LOGGER.error("Unknown midi file format! The selected midi file may be corrupted or not exist! Please check the integrity of your midi file.");
        return -1;
    }

    /**
     * Extracts a track name from MIDI meta events if available.
     */
    private static String getTrackName(Track track) {
        for (int i = 0; i < track.size(); i++) {
            // The first track-name event with non-empty data wins.
            if (track.get(i).getMessage() instanceof MetaMessage && ((MetaMessage) track.get(i).getMessage()).getType() == 3) { // 类型3是轨道名称
                byte[] data = ((MetaMessage) track.get(i).getMessage()).getData();
                if (data != null && data.length > 0) {
                    // ISO-8859-1 maps each byte to exactly one character, so any byte sequence
                    // decodes without failing.
                    return new String(data, StandardCharsets.ISO_8859_1); // 转换为字符串
                }
            }
        }
        return null;
    }

    /**
     * Reads all MIDI tracks from file.
     */
    private static Track[] getTracks(Path midiFile) {
        if (Files.exists(midiFile)) {
            try {
                Sequence seq = MidiSystem.getSequence(midiFile.toFile());
                return seq.getTracks();
            } catch (Exception e) {
                throw new RuntimeException("Error getting midi tracks for " + midiFile, e);
            }
        }
        return null;
    }

    /**
     * Reads the first tempo meta message from a track.
     * Returns microseconds per quarter note, or -1 when absent.
     */
    private static int getTempo(Track track) {
        for (int i = 0; i < track.size(); i++) {
            MidiEvent event = track.get(i);
            if (event.getMessage() instanceof javax.sound.midi.MetaMessage metaMessage && metaMessage.getType() == 0x51) {
                // The tempo is three bytes, big-endian, in microseconds per quarter note. For
                // example, bytes 07 A1 20 give 500000, which is 120 beats per minute. Data shorter
                // than three bytes would throw.
                return ((metaMessage.getData()[0] & 0xFF) << 16)
                        | ((metaMessage.getData()[1] & 0xFF) << 8)
                        | (metaMessage.getData()[2] & 0xFF);
            }
        }
        return -1;
    }

    /**
     * Returns MIDI sequence resolution value.
     */
    private static int getResolution(Path midiFile) {
        try {
            // The whole file is parsed again here; a single play call reads the file several
            // times. For PPQ files the resolution is ticks per quarter note.
            Sequence seq = MidiSystem.getSequence(midiFile.toFile());
            return seq.getResolution();
        } catch (Exception e) {
            throw new RuntimeException("Error getting midi resolution for " + midiFile, e);
        }
    }

    /**
     * Normalizes MIDI velocity from [0,127] to [0,1].
     */
    private static float normalizeVelocity(int midiVelocity) {
        // For example, a velocity of 64 gives 64/127 ≈ 0.504, and 127 gives 1.0. The clamp keeps
        // any out-of-range input within 0–1.
        return Math.clamp(midiVelocity / 127f, 0f, 1f);
    }
}
