package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;

public class EventTrack {
    private final int channel;
    private final int track;
    private final ArrayList<InstrumentTimestamp> events = new ArrayList<>();

    public EventTrack(int channel, int track) {
        this.channel = channel;
        this.track = track;
    }

    public void addEvent(InstrumentTimestamp event) {
        events.add(event);
    }

    public ArrayList<InstrumentTimestamp> getEvents() {
        return events;
    }

    public int getChannel() {
        return channel;
    }

    public int getTrack() {
        return track;
    }

    public void sortEvents() {
        events.sort(Comparator.comparingLong(InstrumentTimestamp::getTimestamp));
    }


    // keeps the first occurrence of each event, in order
    public void removeDuplicates() {
        LinkedHashSet<InstrumentTimestamp> unique = new LinkedHashSet<>(events);

        events.clear();
        events.addAll(unique);
    }

}
