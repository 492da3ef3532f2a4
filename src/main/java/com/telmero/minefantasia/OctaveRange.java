package com.telmero.minefantasia;

/**
 * One sub instrument's octave range and fade duration, as InstrumentRegistry stores them. Values
 * are kept as given; InstrumentRegistry's getters check them.
 */
public class OctaveRange {
    private final int minOctave;
    private final int maxOctave;
    private final int fadeDuration;

    public OctaveRange(int minOctave, int maxOctave, int fadeDuration) {
        this.minOctave = minOctave;
        this.maxOctave = maxOctave;
        this.fadeDuration = fadeDuration;
    }

    public int getMinOctave() {
        return minOctave;
    }

    public int getMaxOctave() {
        return maxOctave;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }
}
