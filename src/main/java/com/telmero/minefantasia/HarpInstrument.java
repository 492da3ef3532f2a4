/*
 * Sound set whose instrument id is the fixed string "harp"; everything else comes from
 * InstrumentSoundSet.
 */
package com.telmero.minefantasia;

public final class HarpInstrument implements InstrumentSoundSet {
    private static final String NAME = "harp";
    @Override
    public String getInstrumentId() {
        return NAME;
    }
}
