/*
 * Describes the "drum_kit" sound set and widens the interface's default octave range to octaves 2
 * through 7.
 */
package com.telmero.minefantasia;

/**
 * ドラムキット楽器定義。
 */
public class DrumKitInstrument implements InstrumentSoundSet {
    private static final String INSTRUMENT_ID = "drum_kit";

    /**
     * 楽器IDを返す。
     *
     * @return 楽器ID
     */
    @Override
    public String getInstrumentId() {
        return INSTRUMENT_ID;
    }

    /**
     * ドラムキットの最小オクターブ。
     *
     * @return 最小オクターブ
     */
    @Override
    public int getMinOctave() {
        // This replaces the interface default of 4, so sound paths run from 2c up to 7b, which is
        // 6 × 12 = 72 entries.
        return 2;
    }

    /**
     * ドラムキットの最大オクターブ。
     *
     * @return 最大オクターブ
     */
    @Override
    public int getMaxOctave() {
        return 7;
    }
}
