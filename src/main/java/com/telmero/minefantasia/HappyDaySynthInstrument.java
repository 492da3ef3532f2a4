/*
 * Defines the "happy_day_synth" instrument by passing its id and the arguments 2, 7 and 1 to
 * SynthInstrument.
 */
package com.telmero.minefantasia;

/**
 * HappyDaySynth楽器定義。
 */
public final class HappyDaySynthInstrument extends SynthInstrument {

    private static final String INSTRUMENT_ID = "happy_day_synth";

    /**
     * サウンド種別を生成する。
     */
    public HappyDaySynthInstrument() {
        super(INSTRUMENT_ID, 2, 7, 1);
    }
}
