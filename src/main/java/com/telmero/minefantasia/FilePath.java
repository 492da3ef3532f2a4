/*
 * Keeps one sub-instrument name chosen from a set and caches its octave range and fade duration.
 * Each time a name is set, these values are read again from InstrumentRegistry, and the getters
 * report the cached values.
 */
package com.telmero.minefantasia;

import java.util.HashSet;

/**
 * Custom violin data (sustained): the selected sub-instrument's octaves and, as its channel, its
 * fade duration.
 */
public class FilePath implements DrumKitSettings {
    private String fileName;
    private int minOctave;
    private int maxOctave;
    private int channel;
    private final HashSet<String> fileNames;
    private final String[] fileNameArray;

    public FilePath(HashSet<String> fileNames) {
        this.fileNames = fileNames;
        // HashSet order is not insertion order, so the entry picked first is whatever the set
        // yields first. An empty set leaves the name null and all three numbers at zero.
        this.fileNameArray = fileNames.toArray(new String[0]);
        if (fileNameArray.length > 0) {
            setFileName(fileNameArray[0]);
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        this.minOctave = InstrumentRegistry.getMinOctave(fileName);
        this.maxOctave = InstrumentRegistry.getMaxOctave(fileName);
        this.channel = InstrumentRegistry.getFadeDuration(fileName);
    }

    @Override public String getSampleFolder() { return fileName; }
    @Override public String getInstrumentId() { return "custom_violin"; }
    @Override public HashSet<String> getSubInstruments() { return fileNames; }
    @Override public int getMinOctave() { return minOctave; }
    @Override public int getMaxOctave() { return maxOctave; }
    public int getChannel() { return channel; }
}
