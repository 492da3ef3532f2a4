/*
 * Names the guitar sound set and caps its playable range at octave 7.
 */
package com.telmero.minefantasia;

public class GuitarInstrument implements InstrumentSoundSet {

    private static final String instrumentName = "guitar";

    @Override
    public String getInstrumentId() {
        return instrumentName;
    }

    @Override
    public int getMaxOctave() {
        return 7;
    }

}
