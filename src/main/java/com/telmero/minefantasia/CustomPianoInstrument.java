package com.telmero.minefantasia;

import java.util.HashSet;

public class CustomPianoInstrument implements DrumKitSettings {

    private int nameBucket;
    private int nameSlot;

    private final HashSet<String> nameSet;
    private final String[] nameArray;
    private String selectedName;

    /**
     * The set is kept as given rather than copied, and getNoteRanges returns it. The first name in
     * its iteration order becomes the initial selection.
     */
    public CustomPianoInstrument(HashSet<String> selectableNames) {
        this.nameSet = selectableNames;
        this.nameArray = selectableNames.toArray(new String[0]);
        selectFirst();
    }

    private void selectFirst() {
        if (nameArray != null)
            setSelectedName(nameArray[0]);
    }

    /**
     * The name's min octave goes into nameSlot and its max octave into nameBucket, the pairing the
     * octave getters read back.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        this.nameSlot = InstrumentRegistry.getMinOctave(selectedName);
        this.nameBucket = InstrumentRegistry.getMaxOctave(selectedName);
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
    public HashSet<String> getNoteRanges() {
        return nameSet;
    }

    @Override
    public int getMinOctave() {
        return nameSlot;
    }

    @Override
    public int getMaxOctave() {
        return nameBucket;
    }

}
