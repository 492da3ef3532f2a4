/*
 * Lets an instrument describe its note sounds. Implementers supply only an id; the defaults give
 * octaves 4 to 6 and twelve semitone suffixes. getSoundPaths and registerSounds build names with
 * the same nested loop, octave first, so any override of the range or suffixes affects both.
 */
package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.List;

/**
 * 楽器単位で登録するサウンド群のインターフェース。
 */
public interface InstrumentSoundSet {
    /**
     * 楽器IDを返す。
     *
     * @return 楽器ID
     */
    String getInstrumentId();

    /**
     * 最小オクターブ。
     *
     * @return 最小オクターブ
     */
    default int getMinOctave() {
        return 4;
    }

    /**
     * 最大オクターブ。
     *
     * @return 最大オクターブ
     */
    default int getMaxOctave() {
        return 6;
    }

    /**
     * 半音サフィックス（c, sc, d ... b）。
     *
     * @return 半音トークン配列
     */
    default String[] getSuffixes() {
        return new String[]{"c","sc","d","sd","e","f","sf","g","sg","a","sa","b"};
    }

    /**
     * 登録対象のサウンドパス（楽器ID/オクターブ+サフィックス）。
     *
     * @return サウンドパス一覧
     */
    default List<String> getSoundPaths() {
        List<String> paths = new ArrayList<>();
        // Both bounds are inclusive. Example: with the defaults, id "x" yields x/4c through x/6b,
        // which is 3 × 12 = 36 paths.
        for (int octave = getMinOctave(); octave <= getMaxOctave(); octave++) {
            for (String suffix : getSuffixes()) {
                String file = octave + suffix;
                paths.add(getInstrumentId() + "/" + file);
            }
        }
        return paths;
    }

    /**
     * 楽器のサウンドを一括登録する。
     */
    default void registerSounds() {
        // Produces the same octave-plus-suffix names as getSoundPaths, but passes the id and the
        // file name separately to SoundRegistry.
        for (int octave = getMinOctave(); octave <= getMaxOctave(); octave++) {
            for (String suffix : getSuffixes()) {
                String file = octave + suffix;
                SoundRegistry.register(getInstrumentId(), file);
            }
        }
    }
}
