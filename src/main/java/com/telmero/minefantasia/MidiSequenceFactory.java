package com.telmero.minefantasia;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the note tracks MidiFileLoader builds, by name; registering a name again replaces it.
 */
public class MidiSequenceFactory {
    private static final Map<String, EventTrack> tracks = new HashMap<>();

    public static void registerTrack(String name, EventTrack track) {
        tracks.put(name, track);
    }

    /**
     * Returns the track registered under this name, or null.
     */
    public static EventTrack create(String name) {
        return tracks.get(name);
    }
}
