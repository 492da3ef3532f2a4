package com.telmero.minefantasia;

/**
 * Sustained horn sound set.
 */
public final class HornInstrument extends SynthInstrument {

    private static final String INSTRUMENT_ID = "horn";

    public HornInstrument() {
        // Octaves 2 to 5; a released note fades over 10 ticks, which is also its channel.
        super(INSTRUMENT_ID, 2, 5, 10);
    }
}
