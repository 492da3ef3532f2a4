/*
 * Holds the current preset name out of a set of presets, together with the octave limits and fade
 * duration InstrumentRegistry gives for it. setPresetName is the only writer of these fields and
 * refreshes all three with the name.
 */
package com.telmero.minefantasia;

import java.util.HashSet;

/**
 * Custom flute data (sustained): the selected preset's octaves and, as its channel, its fade
 * duration.
 */
public class FluteSource implements DrumKitSettings {
    private String presetName;
    private int minOctave;
    private int maxOctave;
    private int channel;
    private final HashSet<String> presetNames;
    private final String[] presetNameArray;

    public FluteSource(HashSet<String> presetNames) {
        this.presetNames = presetNames;
        // The array is taken once, so names added to the set later are not in it, although
        // getSubInstruments returns the set itself. With no presets, nothing is selected and the
        // getters return null and zeros.
        this.presetNameArray = presetNames.toArray(new String[0]);
        if (presetNameArray.length > 0) {
            setPresetName(presetNameArray[0]);
        }
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
        this.minOctave = InstrumentRegistry.getMinOctave(presetName);
        this.maxOctave = InstrumentRegistry.getMaxOctave(presetName);
        this.channel = InstrumentRegistry.getFadeDuration(presetName);
    }

    @Override public String getSampleFolder() { return presetName; }
    @Override public String getInstrumentId() { return "custom_flute"; }
    @Override public HashSet<String> getSubInstruments() { return presetNames; }
    @Override public int getMinOctave() { return minOctave; }
    @Override public int getMaxOctave() { return maxOctave; }
    public int getChannel() { return channel; }
}
