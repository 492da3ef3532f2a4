/*
 * Defines the "violin" instrument by passing its id and the arguments 4, 7 and 12 to
 * SynthInstrument.
 */
package com.telmero.minefantasia;

/**
 * バイオリン楽器定義。
 */
public final class ViolinInstrument extends SynthInstrument {

    private static final String INSTRUMENT_ID = "violin";

    /**
     * サウンド種別を生成する。
     */
    public ViolinInstrument() {
        super(INSTRUMENT_ID, 4, 7, 12);
    }
}
