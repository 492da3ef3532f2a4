/*
 * Keeps two independent static tables of player renderers, one keyed by name and one by UUID.
 * Registering puts into one table only and replaces any earlier entry under the same key, so an
 * entry registered by name is not found by UUID. Lookups return null for keys that were never
 * registered.
 */
package com.telmero.minefantasia;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InstrumentRegistry2 {

    private static final Map<String, PlayerGeoRenderer<?>> instrumentsByName = new HashMap<>();
    private static final Map<UUID, PlayerGeoRenderer<?>> instrumentsByUuid = new HashMap<>();

    public static PlayerGeoRenderer<?> getByName(String name) {
        if (instrumentsByName.containsKey(name)) {
            return instrumentsByName.get(name);
        } else {
            return null;
        }
    }

    public static PlayerGeoRenderer<?> getByUuid(UUID uuid) {
        if (instrumentsByUuid.containsKey(uuid)) {
            return instrumentsByUuid.get(uuid);
        } else {
            return null;
        }
    }

    public static void registerByName(String name, PlayerGeoRenderer<?> instrument) {
        instrumentsByName.put(name, instrument);
    }

    public static void registerByUuid(UUID uuid, PlayerGeoRenderer<?> instrument) {
        instrumentsByUuid.put(uuid, instrument);
    }
}
