package com.telmero.minefantasia;

import java.util.HashSet;

public class CustomHarpInstrument implements DrumKitSettings {

    private int minOctave;
    private int maxOctave;
    private String name;


    private final HashSet<String> keys;
    private final String[] keyArray;

    public CustomHarpInstrument(HashSet<String> newKeySet) {
        // The set is kept by reference and returned by getSubInstruments. Later changes to it do
        // not reach keyArray.
        this.keys = newKeySet;
        // The array follows HashSet iteration order, so which key counts as "first" is
        // unspecified.
        this.keyArray = newKeySet.toArray((new String[0]));

        initFirstKey();
    }

    // Selects the first key of the set as the initial name
    private void initFirstKey(){
        // newKeySet must hold at least one key; an empty set makes keyArray[0] throw.
        if(keyArray != null) {
            setName(keyArray[0]);
        }
    }

    public void setName(String name) {
        this.name = name;
        this.minOctave = InstrumentRegistry.getMinOctave(name);
        this.maxOctave = InstrumentRegistry.getMaxOctave(name);
    }

    @Override
    public String getSampleFolder() {
        return name;
    }

    @Override
    public String getInstrumentId() {
        return "custom_harp";
    }

    @Override
    public HashSet<String> getSubInstruments() {
        return keys;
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
