package com.telmero.minefantasia;

/**
 * Sustained sound set of the middle age synth entity.
 */
public final class MiddleAgeSynthInstrument extends SynthInstrument {

    private static final String INSTRUMENT_ID = "middle_age_synth";

    public MiddleAgeSynthInstrument() {
        // Octaves 2 to 7; a released note fades over 3 ticks, which is also its channel.
        super(INSTRUMENT_ID, 2, 7, 3);
    }
}
