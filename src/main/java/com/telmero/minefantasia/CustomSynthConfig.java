/*
 * Holds the settings for a custom synth built from a set of preset names. The constructor selects
 * one preset, and setName makes any name current by caching its octave range and fade duration
 * from InstrumentRegistry. The getters report these cached values, with the current name serving
 * as the sample folder and the original set as the sub-instruments.
 */
package com.telmero.minefantasia;

import java.util.HashSet;

public class CustomSynthConfig implements DrumKitSettings {
    private final HashSet<String> presetNameSet;
    private final String[] presetNameArray;

    private int minOctave;
    private int maxOctave;
    private int fadeDuration;
    private String name;

    public CustomSynthConfig(HashSet<String> presetNameSet) {
        this.presetNameSet = presetNameSet;
        // HashSet iteration order is unspecified, so which preset gets selected first is not
        // fixed.
        this.presetNameArray = presetNameSet.toArray(new String[0]);
        selectFirstPreset();
    }

    private void selectFirstPreset() {
        // With an empty set, no name is chosen: name stays null and the octave and fade fields
        // stay 0.
        if (presetNameArray != null && presetNameArray.length > 0) {
            setName(presetNameArray[0]);
        }
    }

    public void setName(String name) {
        this.name = name;
        this.minOctave = InstrumentRegistry.getMinOctave(name);
        this.maxOctave = InstrumentRegistry.getMaxOctave(name);
        this.fadeDuration = InstrumentRegistry.getFadeDuration(name);
    }

    @Override
    public String getSampleFolder() { return name;  }
    @Override
    public String getInstrumentId() { return "custom_synth";  }
    @Override
    public HashSet<String> getSubInstruments() { return presetNameSet; }
    @Override
    public int getMinOctave() { return minOctave; }
    @Override
    public int getMaxOctave() { return maxOctave;}
    public int getFadeDuration() {  return fadeDuration; }
}
