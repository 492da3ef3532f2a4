/*
 * Describes the "bass" sound set: its id and the octave span, 1 to 3, that it reports.
 */
package com.telmero.minefantasia;

public class BassInstrumentRange implements InstrumentSoundSet {

    private static final String instrumentName = "bass";

    @Override
    public String getInstrumentId() {
        return instrumentName;
    }

    @Override
    public int getMinOctave() {
        return 1;
    }

    @Override
    public int getMaxOctave() {
        return 3;
    }
}
