/*
 * Holds a tempo, a resolution and a list of InstrumentTimestamp events that callers fill, sort by
 * timestamp and deduplicate.
 */
package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;

public class EventTrack {
    private final int tempo;
    private final int resolution;
    private final ArrayList<InstrumentTimestamp> events = new ArrayList<>();

    public EventTrack(int tempo, int resolution) {
        this.tempo = tempo;
        this.resolution = resolution;
    }

    public void addEvent(InstrumentTimestamp event) {
        events.add(event);
    }

    public ArrayList<InstrumentTimestamp> getEvents() {
        // Returns the live list, so changes the caller makes also change this track.
        return events;
    }

    public int getTempo() {
        return tempo;
    }

    public int getResolution() {
        return resolution;
    }

    public void sortEvents() {
        // List.sort is stable, so events with equal timestamps keep their insertion order.
        events.sort(Comparator.comparingLong(InstrumentTimestamp::getTimestamp));
    }


    // keeps the first occurrence of each event, in order
    public void removeDuplicates() {
        LinkedHashSet<InstrumentTimestamp> unique = new LinkedHashSet<>(events);

        events.clear();
        events.addAll(unique);
    }

}
