package com.telmero.minefantasia;

/**
 * Sustained flute sound set.
 */
public final class FluteInstrument extends SynthInstrument {

    private static final String INSTRUMENT_ID = "flute";

    public FluteInstrument() {
        // Octaves 4 to 7; a released note fades over 8 ticks, which is also its channel.
        super(INSTRUMENT_ID, 4, 7, 8);
    }
}
