/*
 * Tracks which name of a set is selected and the low and high octave InstrumentRegistry reports
 * for it. Unlike FilePath and FluteSource, it has no fade or channel.
 */
package com.telmero.minefantasia;

import java.util.HashSet;

/**
 * Custom kalimba data: the sub-instruments of custom_kalimba and the one selected.
 */
public class HarpInstrument2 implements DrumKitSettings {
    private String selectedName;
    private int lowOctave;
    private int highOctave;
    private final HashSet<String> names;
    private final String[] nameArray;

    public HarpInstrument2(HashSet<String> names) {
        this.names = names;
        this.nameArray = names.toArray(new String[0]);
        // The first element of the set's array becomes the default. For an empty set, the
        // selection stays null and both octaves stay zero.
        if (nameArray.length > 0) {
            setSelectedName(nameArray[0]);
        }
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        this.lowOctave = InstrumentRegistry.getMinOctave(selectedName);
        this.highOctave = InstrumentRegistry.getMaxOctave(selectedName);
    }

    @Override public String getSampleFolder() { return selectedName; }
    @Override public String getInstrumentId() { return "custom_kalimba"; }
    @Override public HashSet<String> getSubInstruments() { return names; }
    @Override public int getMinOctave() { return lowOctave; }
    @Override public int getMaxOctave() { return highOctave; }
}
