package com.telmero.minefantasia;

import java.util.HashSet;

/**
 * Custom kalimba data: the sub-instruments of custom_kalimba and the one selected.
 */
public class HarpInstrument2 implements DrumKitSettings {
    private String selectedSong;
    private int lowOctave;
    private int highOctave;
    private final HashSet<String> songs;
    private final String[] songArray;

    public HarpInstrument2(HashSet<String> songs) {
        this.songs = songs;
        this.songArray = songs.toArray(new String[0]);
        if (songArray.length > 0) {
            setSelectedSong(songArray[0]);
        }
    }

    public void setSelectedSong(String selectedSong) {
        this.selectedSong = selectedSong;
        this.lowOctave = InstrumentRegistry.getMinOctave(selectedSong);
        this.highOctave = InstrumentRegistry.getMaxOctave(selectedSong);
    }

    @Override public String getSampleFolder() { return selectedSong; }
    @Override public String getInstrumentId() { return "custom_kalimba"; }
    @Override public HashSet<String> getNoteRanges() { return songs; }
    @Override public int getMinOctave() { return lowOctave; }
    @Override public int getMaxOctave() { return highOctave; }
}
