package com.telmero.minefantasia;

/**
 * Immutable base: all four constructor values are stored once and only read afterwards.
 */
public abstract class SynthInstrument implements InstrumentSoundSet {

    private final String name;
    private final int maxVolume;
    private final int pitchOffset;
    private final int duration;

    public SynthInstrument(String name, int maxVolume, int pitchOffset, int duration) {
        this.name = name;
        this.maxVolume = maxVolume;
        this.pitchOffset = pitchOffset;
        this.duration = duration;
    }
    @Override
    public int getMinOctave() {
        return maxVolume;
    }

    @Override
    public int getMaxOctave() {
        return pitchOffset;
    }

    @Override
    public String getInstrumentId() {
        // The name given to the constructor doubles as the instrument id.
        return name;
    }

    public int getDuration() {
        return duration;
    }
}
