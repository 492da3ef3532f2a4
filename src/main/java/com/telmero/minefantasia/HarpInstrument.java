package com.telmero.minefantasia;

public final class HarpInstrument implements Instrument {
    private static final String NAME = "harp";
    @Override
    public String getInstrumentId() {
        return NAME;
    }
}
