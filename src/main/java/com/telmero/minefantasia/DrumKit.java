/*
 * Describes a drum kit built from a set of sound names. The active name doubles as the sample
 * folder and sets the octave range, which setName looks up in InstrumentRegistry. The instrument
 * id is always custom_drum_kit.
 */
package com.telmero.minefantasia;

import java.util.HashSet;

public class DrumKit implements DrumKitSettings {
    private String name;
    private int minOctave;
    private int maxOctave;

    private final HashSet<String> sounds;
    private final String[] soundArray;

    public DrumKit(HashSet<String> sounds) {
        this.sounds = sounds;
        this.soundArray = sounds.toArray(new String[0]);
        // HashSet order is unspecified, so the starting name is whichever element comes first. An
        // empty set makes soundArray[0] throw ArrayIndexOutOfBoundsException.
        applyFirstName();
    }

    private void applyFirstName() {
        if (this.soundArray != null)
            setName(soundArray[0]);
    }

    public void setName(String name) {
        this.name = name;
        this.minOctave = InstrumentRegistry.getMinOctave(name);
        this.maxOctave = InstrumentRegistry.getMaxOctave(name);
    }

    @Override public String getSampleFolder() { return this.name; }
    @Override public String getInstrumentId() { return "custom_drum_kit"; }

    @Override
    public HashSet<String> getSubInstruments() { return this.sounds; }

    @Override
    public int getMinOctave() { return this.minOctave; }

    @Override
    public int getMaxOctave() { return this.maxOctave; }
}
