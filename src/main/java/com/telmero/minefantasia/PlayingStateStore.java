/*
 * Records, per player UUID, which of eleven instruments that player is playing, as a map from flag
 * name to Boolean. initPlayer must run first for a UUID: it creates the map with every flag false.
 * The setters read that map without a null check, so calling one for an unknown or removed UUID
 * throws NullPointerException. The getters and isAnyInstrumentPlaying answer false for unknown
 * players instead. removePlayer discards a player's flags, and all state is static and shared
 * through concurrent maps.
 */
package com.telmero.minefantasia;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PlayingStateStore {
    /**
     * The outer key is the player's UUID; the inner map goes from one of the key constants below
     * to that flag. Both levels are ConcurrentHashMaps, which reject null keys and values.
     */
    private static final Map<UUID, ConcurrentHashMap<String, Boolean>> playerStates = new ConcurrentHashMap<>();
    /**
     * Each constant names one flag in a player's inner map, and each setter and getter pair uses
     * only its own constant.
     */
    public static final String PIANO_KEY = "isPlayingPiano";
    public static final String VIOLIN_KEY = "isPlayingViolin";
    public static final String KALIMBA_KEY = "isPlayingKalimba";
    public static final String HARP_KEY = "isPlayingHarp";
    public static final String SYNTH_KEY = "isPlayingSynth";
    public static final String FLUTE_KEY = "isPlayingFlute";
    public static final String BANJO_KEY = "isPlayingBanjo";
    public static final String DRUM_KIT_KEY = "isPlayingDrum_Kit";
    public static final String GUITAR_KEY = "isPlayingGuitar";
    public static final String BASS_KEY = "isPlayingBass";
    public static final String HORN_KEY = "isPlayingHorn";

    /**
     * Fixed-size list of the same eleven keys initPlayer writes, with BASS_KEY before GUITAR_KEY
     * here. isAnyInstrumentPlaying checks only keys in this list, so a new instrument needs an
     * entry here and in initPlayer.
     */
    public static final List<String> ALL_KEYS = Arrays.asList(PIANO_KEY, VIOLIN_KEY, KALIMBA_KEY, HARP_KEY ,SYNTH_KEY , FLUTE_KEY
    ,BANJO_KEY
    ,DRUM_KIT_KEY
            ,BASS_KEY
            ,GUITAR_KEY
            ,HORN_KEY
    );

    /**
     * Creates a fresh map with all eleven flags false; calling it again for a known UUID replaces
     * the old map, which resets every flag.
     */
    public static void initPlayer(UUID uuid) {
        ConcurrentHashMap<String, Boolean> map = new ConcurrentHashMap<>();
        map.put(PIANO_KEY, false);
        map.put(VIOLIN_KEY, false);
        map.put(KALIMBA_KEY, false);
        map.put(HARP_KEY, false);
        map.put(SYNTH_KEY, false);
        map.put(FLUTE_KEY, false);
        map.put(BANJO_KEY, false);
        map.put(DRUM_KIT_KEY, false);
        map.put(GUITAR_KEY, false);
        map.put(BASS_KEY, false);
        map.put(HORN_KEY, false);

        playerStates.put(uuid, map);
    }

    /**
     * replace only changes an existing key, so with the containsKey guard an unknown key is never
     * added; after initPlayer every key exists, so the guard passes for an initialized player.
     */
    public static void setPianoPlaying(UUID uuidPlayer, boolean play) {
        // For a UUID without initPlayer, or after removePlayer, this is null and the next line
        // throws NullPointerException.
        ConcurrentHashMap<String, Boolean> map = playerStates.get(uuidPlayer);
        if(map.containsKey(PIANO_KEY)){
            map.replace(PIANO_KEY,play);
        }
    }

    /**
     * Returns false when the player has no map or the key is absent, otherwise the stored flag;
     * unboxing is fine for stored values because ConcurrentHashMap holds no nulls.
     */
    public static boolean isPianoPlaying(UUID uuidPlayer) {
        if(playerStates.get(uuidPlayer) != null && playerStates.get(uuidPlayer).containsKey(PIANO_KEY)){

            return playerStates.get(uuidPlayer).get(PIANO_KEY);
        }
        return false;
    }
    /**
     * Same guarded replace as setPianoPlaying, on VIOLIN_KEY, and it also needs initPlayer to have
     * run.
     */
    public static void setViolinPlaying(UUID uuidPlayer, boolean play) {
        ConcurrentHashMap<String, Boolean> map = playerStates.get(uuidPlayer);
        if(map.containsKey(VIOLIN_KEY)){

            map.replace(VIOLIN_KEY,play);
        }
    }

    public static boolean isViolinPlaying(UUID uuidPlayer) {
        if(playerStates.get(uuidPlayer) != null && playerStates.get(uuidPlayer).containsKey(VIOLIN_KEY)){

            return playerStates.get(uuidPlayer).get(VIOLIN_KEY);
        }
        return false;
    }
    public static void setKalimbaPlaying(UUID uuidPlayer, boolean play) {
        ConcurrentHashMap<String, Boolean> map = playerStates.get(uuidPlayer);
        if(map.containsKey(KALIMBA_KEY)){
            map.replace(KALIMBA_KEY,play);
        }
    }

    public static boolean isKalimbaPlaying(UUID uuidPlayer) {
        if(playerStates.get(uuidPlayer) != null && playerStates.get(uuidPlayer).containsKey(KALIMBA_KEY)){

            return playerStates.get(uuidPlayer).get(KALIMBA_KEY);
        }
        return false;
    }

    public static void setHarpPlaying(UUID uuidPlayer, boolean play) {
        ConcurrentHashMap<String, Boolean> map = playerStates.get(uuidPlayer);
        if(map.containsKey(HARP_KEY)){
            map.replace(HARP_KEY,play);
        }
    }

    public static boolean isHarpPlaying(UUID uuidPlayer) {
        if(playerStates.get(uuidPlayer) != null && playerStates.get(uuidPlayer).containsKey(HARP_KEY)){

            return playerStates.get(uuidPlayer).get(HARP_KEY);
        }
        return false;
    }
    public static void setSynthPlaying(UUID uuidPlayer, boolean play) {
        ConcurrentHashMap<String, Boolean> map = playerStates.get(uuidPlayer);
        if(map.containsKey(SYNTH_KEY)){
            map.replace(SYNTH_KEY,play);
        }
    }

    public static boolean isSynthPlaying(UUID uuidPlayer) {
        if(playerStates.get(uuidPlayer) != null && playerStates.get(uuidPlayer).containsKey(SYNTH_KEY)){

            return playerStates.get(uuidPlayer).get(SYNTH_KEY);
        }
        return false;
    }

    public static void setFlutePlaying(UUID uuidPlayer, boolean play) {
        ConcurrentHashMap<String, Boolean> map = playerStates.get(uuidPlayer);
        if(map.containsKey(FLUTE_KEY)){
            map.replace(FLUTE_KEY,play);
        }
    }
    public static boolean isFlutePlaying(UUID uuidPlayer) {
        if(playerStates.get(uuidPlayer) != null && playerStates.get(uuidPlayer).containsKey(FLUTE_KEY)){

            return playerStates.get(uuidPlayer).get(FLUTE_KEY);
        }
        return false;
    }

    public static void setBanjoPlaying(UUID uuidPlayer, boolean play) {
        ConcurrentHashMap<String, Boolean> map = playerStates.get(uuidPlayer);
        if(map.containsKey(BANJO_KEY)){
            map.replace(BANJO_KEY,play);
        }
    }

    public static boolean isBanjoPlaying(UUID uuidPlayer) {
        if(playerStates.get(uuidPlayer) != null && playerStates.get(uuidPlayer).containsKey(BANJO_KEY)){

            return playerStates.get(uuidPlayer).get(BANJO_KEY);
        }
        return false;
    }
    public static void setDrumKitPlaying(UUID uuidPlayer, boolean play) {
        ConcurrentHashMap<String, Boolean> map = playerStates.get(uuidPlayer);
        if(map.containsKey(DRUM_KIT_KEY)){
            map.replace(DRUM_KIT_KEY,play);
        }
    }
    public static boolean isDrumKitPlaying(UUID uuidPlayer) {
        if(playerStates.get(uuidPlayer) != null && playerStates.get(uuidPlayer).containsKey(DRUM_KIT_KEY)){

            return playerStates.get(uuidPlayer).get(DRUM_KIT_KEY);
        }
        return false;
    }

    public static void setGuitarPlaying(UUID uuidPlayer, boolean play) {
        ConcurrentHashMap<String, Boolean> map = playerStates.get(uuidPlayer);
        if(map.containsKey(GUITAR_KEY)){
            map.replace(GUITAR_KEY,play);
        }
    }
    public static boolean isGuitarPlaying(UUID uuidPlayer) {
        if(playerStates.get(uuidPlayer) != null && playerStates.get(uuidPlayer).containsKey(GUITAR_KEY)){

            return playerStates.get(uuidPlayer).get(GUITAR_KEY);
        }
        return false;
    }
    public static void setBassPlaying(UUID uuidPlayer, boolean play) {
        ConcurrentHashMap<String, Boolean> map = playerStates.get(uuidPlayer);
        if(map.containsKey(BASS_KEY)){
            map.replace(BASS_KEY,play);
        }
    }
    public static boolean isBassPlaying(UUID uuidPlayer) {
        if(playerStates.get(uuidPlayer) != null && playerStates.get(uuidPlayer).containsKey(BASS_KEY)){

            return playerStates.get(uuidPlayer).get(BASS_KEY);
        }
        return false;
    }
    public static void setHornPlaying(UUID uuidPlayer, boolean play) {
        ConcurrentHashMap<String, Boolean> map = playerStates.get(uuidPlayer);
        if(map.containsKey(HORN_KEY)){
            map.replace(HORN_KEY,play);
        }
    }
    public static boolean isHornPlaying(UUID uuidPlayer) {
        if(playerStates.get(uuidPlayer) != null && playerStates.get(uuidPlayer).containsKey(HORN_KEY)){

            return playerStates.get(uuidPlayer).get(HORN_KEY);
        }
        return false;
    }
    /**
     * Discards the player's whole flag map; afterwards the getters return false and the setters
     * throw until initPlayer runs again.
     */
    public static void removePlayer(UUID uuidPlayer) {
        playerStates.remove(uuidPlayer);
    }

    /**
     * For each key in ALL_KEYS it scans the player's entries for that name and returns true at the
     * first flag that is set. Example: with only HORN_KEY true, ten keys find false and the last
     * key returns true.
     */
    public static boolean isAnyInstrumentPlaying(UUID uuidPlayer) {

        for(String key : ALL_KEYS) {
            // The null check repeats for every key, so an unknown player yields false after eleven
            // empty passes.
            if (playerStates.get(uuidPlayer) != null) {
                for (Map.Entry<String, Boolean> entry : playerStates.get(uuidPlayer).entrySet()
                ) {

                    if (entry.getKey().equals(key)) {
                        if (entry.getValue()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
