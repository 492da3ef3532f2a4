/*
 * Describes a bass instrument whose sample folder is picked from a given set of names. The
 * constructor selects one name, and setName records that name and looks up its octave range in
 * InstrumentRegistry. The folder and octave getters therefore always report the current choice,
 * while the instrument id stays fixed.
 */
package com.telmero.minefantasia;

import java.util.HashSet;

public class BassInstrument implements DrumKitSettings {
    private String name;
    private int minOctave;
    private int maxOctave;
    private final HashSet<String> items;
    private final String[] itemArray;

    public BassInstrument(HashSet<String> items) {
        this.items = items;
        // HashSet iteration order is unspecified, so the element at index 0, and hence the initial
        // name, does not follow insertion order.
        this.itemArray = items.toArray(new String[0]);
        loadFirstName();
    }

    private void loadFirstName() {
        if (this.itemArray != null) {
            setName(this.itemArray[0]);
        }
    }

    public void setName(String name) {
        this.name = name;
        this.minOctave = InstrumentRegistry.getMinOctave(name);
        this.maxOctave = InstrumentRegistry.getMaxOctave(name);
    }

    @Override
    public String getSampleFolder() {
        return this.name;
    }

    @Override
    public String getInstrumentId() {
        return "custom_bass";
    }

    @Override
    public HashSet<String> getSubInstruments() {
        return this.items;
    }

    @Override
    public int getMinOctave() {
        return this.minOctave;
    }

    @Override
    public int getMaxOctave() {
        return this.maxOctave;
    }
}
