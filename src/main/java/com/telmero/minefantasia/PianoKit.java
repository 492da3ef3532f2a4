/*
 * Supplies the fixed piano sound set, with the id piano and octaves 3 through 7.
 */
package com.telmero.minefantasia;

public final class PianoKit implements InstrumentSoundSet {

    private static final String KIT_NAME = "piano";

    @Override
    public String getInstrumentId() {
        return KIT_NAME;
    }

    @Override
    public int getMinOctave() {
        return 3;
    }

    @Override
    public int getMaxOctave() {
        return 7;
    }
}
