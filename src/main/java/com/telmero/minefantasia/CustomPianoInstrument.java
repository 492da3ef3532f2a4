/*
 * Holds one chosen name from a set of sample names and reports it as the sample folder for the
 * fixed id custom_piano, along with octave bounds for that name. Each change of selection goes
 * through setSelectedName, so the bounds stay matched to the current name.
 */
package com.telmero.minefantasia;

import java.util.HashSet;

public class CustomPianoInstrument implements DrumKitSettings {

    private int maxOctave;
    private int minOctave;

    private final HashSet<String> nameSet;
    private final String[] nameArray;
    private String selectedName;

    /**
     * The set is kept as given rather than copied, and getSubInstruments returns it. The first name
     * in its iteration order becomes the initial selection.
     */
    public CustomPianoInstrument(HashSet<String> selectableNames) {
        this.nameSet = selectableNames;
        this.nameArray = selectableNames.toArray(new String[0]);
        selectFirst();
    }

    /**
     * Needs a non-empty set, because element 0 of the array is read.
     */
    private void selectFirst() {
        if (nameArray != null)
            setSelectedName(nameArray[0]);
    }

    /**
     * Fetches both octave bounds for the new name from InstrumentRegistry, so getMinOctave and
     * getMaxOctave follow the selection.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        this.minOctave = InstrumentRegistry.getMinOctave(selectedName);
        this.maxOctave = InstrumentRegistry.getMaxOctave(selectedName);
    }

    @Override
    public String getSampleFolder() {
        return selectedName;
    }

    @Override
    public String getInstrumentId() {
        return "custom_piano";
    }

    @Override
    public HashSet<String> getSubInstruments() {
        return nameSet;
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
