/*
 * Builds drum sound ids from sub-instruments. Each sub-instrument is crossed with every octave in
 * the registry's range for that name and with each suffix, giving ids of the form
 * instrument/sub/octave+suffix.
 */
package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public interface DrumKitSettings extends InstrumentSoundSet {
    String getSampleFolder();

    HashSet<String> getSubInstruments();

    @Override
    default List<String> getSoundPaths() {
        List<String> paths = new ArrayList<>();
        for (String subinst : getSubInstruments()) {
            for (int oct = InstrumentRegistry.getMinOctave(subinst); oct <= InstrumentRegistry.getMaxOctave(subinst); oct++) {
                for (String suffix : getSuffixes()) {
                    String note = oct + suffix;
                    // For example, instrument "drums", sub "kick", octave 2 and suffix "a" give
                    // "drums/kick/2a".
                    String path = getInstrumentId() + "/" + subinst + "/" + note;
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    @Override
    default void registerSounds() {
        for (String subinst : getSubInstruments()) {
            for (int oct = InstrumentRegistry.getMinOctave(subinst); oct <= InstrumentRegistry.getMaxOctave(subinst); oct++) {
                for (String suffix : getSuffixes()) {
                    String note = oct + suffix;
                    // Walks the same combinations as getSoundPaths but passes the group path and
                    // the note separately.
                    SoundRegistry.registerSound(getInstrumentId() + "/" + subinst, note);
                }
            }
        }
    }
}
