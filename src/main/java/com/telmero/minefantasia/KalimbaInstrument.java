/*
 * Sound set whose instrument id is the fixed string "kalimba"; the rest comes from
 * InstrumentSoundSet.
 */
package com.telmero.minefantasia;

public final class KalimbaInstrument implements InstrumentSoundSet {
    private static final String NAME = "kalimba";
    @Override
    public String getInstrumentId() {
        return NAME;
    }
}
