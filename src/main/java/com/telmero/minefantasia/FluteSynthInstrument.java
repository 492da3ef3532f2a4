package com.telmero.minefantasia;

/**
 * Sustained sound set of the flute synth entity.
 */
public final class FluteSynthInstrument extends SynthInstrument {

    private static final String INSTRUMENT_ID = "flute_synth";

    public FluteSynthInstrument() {
        // Octaves 2 to 7; a released note fades over 2 ticks, which is also its channel.
        super(INSTRUMENT_ID, 2, 7, 2);
    }
}
