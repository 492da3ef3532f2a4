/*
 * Abstract base for synth sound sets that stores an id, an octave range and a duration, all fixed
 * at construction and returned unchanged by the getters.
 */
package com.telmero.minefantasia;

public abstract class SynthInstrument implements InstrumentSoundSet {

    private final String name;
    private final int minOctave;
    private final int maxOctave;
    private final int duration;

    public SynthInstrument(String name, int minOctave, int maxOctave, int duration) {
        this.name = name;
        this.minOctave = minOctave;
        this.maxOctave = maxOctave;
        this.duration = duration;
    }
    @Override
    public int getMinOctave() {
        return minOctave;
    }

    @Override
    public int getMaxOctave() {
        return maxOctave;
    }

    @Override
    public String getInstrumentId() {
        return name;
    }

    public int getDuration() {
        return duration;
    }
}
