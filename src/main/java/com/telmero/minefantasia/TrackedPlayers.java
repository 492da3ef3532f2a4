/*
 * Keeps a static concurrent set of player UUIDs; adding a duplicate has no effect, and getPlayers
 * returns the live set, not a copy.
 */
package com.telmero.minefantasia;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TrackedPlayers {
    private static final Set<UUID> players = ConcurrentHashMap.newKeySet();

    public static void addPlayer(UUID player) {
        players.add(player);
    }

    public static Set<UUID> getPlayers() {
        return players;
    }
}
