package com.telmero.minefantasia;

public final class KalimbaInstrument implements Instrument {
    private static final String NAME = "kalimba";
    @Override
    public String getInstrumentId() {
        return NAME;
    }
}
