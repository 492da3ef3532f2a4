/*
 * Supplies the fixed instrument id "banjo" to InstrumentSoundSet callers.
 */
package com.telmero.minefantasia;

public class BanjoInstrument implements InstrumentSoundSet {
    private static final String INSTRUMENT_ID = "banjo";

    @Override
    public String getInstrumentId() {
        return INSTRUMENT_ID;
    }
}
