/*
 * Static shared map from instrument name to sound set. Registering a name again replaces the
 * earlier set, and get returns null for an unregistered name.
 */
package com.telmero.minefantasia;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class InstrumentSoundRegistry {
    private static final Map<String, InstrumentSoundSet> instruments = new HashMap<>();

    public static void register(String instrumentName, InstrumentSoundSet sound) {
        instruments.put(instrumentName, sound);
    }

    public static InstrumentSoundSet get(String instrumentName) {
        return instruments.get(instrumentName);
    }

    public static Set<String> getNames() {
        // Returns the map's live key view, so later registrations appear in it.
        return instruments.keySet();
    }
}
