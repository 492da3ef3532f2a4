/*
 * Holds a selectable tuning for the "custom_banjo" instrument, choosing among a given set of names
 * and fetching each name's octave range from InstrumentRegistry when it is selected.
 */
package com.telmero.minefantasia;

import java.util.HashSet;

public class BanjoInstrument2 implements DrumKitSettings {
    private String tuningName;
    private int minOctave;
    private int maxOctave;
    private final HashSet<String> allowedNames;
    /**
     * Snapshot taken at construction, so later changes to the set don't reach it.
     */
    private final String[] allowedNameArray;

    public BanjoInstrument2(HashSet<String> allowedNames) {
        this.allowedNames = allowedNames;
        this.allowedNameArray = allowedNames.toArray(new String[0]);
        selectFirstName();
    }

    private void selectFirstName() {
        if (allowedNameArray != null) {
            // The set must be non-empty; its first element in iteration order becomes the initial
            // tuning.
            setTuningName(allowedNameArray[0]);
        }
    }

    public void setTuningName(String name) {
        tuningName = name;
        this.minOctave = InstrumentRegistry.getMinOctave(name);
        this.maxOctave = InstrumentRegistry.getMaxOctave(name);
    }

    @Override
    public String getSampleFolder() {
        return tuningName;
    }

    @Override
    public String getInstrumentId() {
        return "custom_banjo";
    }

    @Override
    public HashSet<String> getSubInstruments() {
        // Returns the caller's own set, not a copy.
        return allowedNames;
    }

    @Override
    public int getMinOctave() {
        return minOctave;
    }

    @Override
    public int getMaxOctave() {
        return maxOctave;
    }
}
