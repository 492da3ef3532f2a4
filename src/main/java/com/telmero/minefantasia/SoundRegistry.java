package com.telmero.minefantasia;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * The mod's sound events, one per note path such as "harp/5c" or "custom_piano/example_piano/5c",
 * each named "minefantasia:" plus its path. Distinct from InstrumentSoundRegistry, which holds the
 * sound sets.
 */
public class SoundRegistry {
    private static final Map<String, Supplier<SoundEvent>> sounds = new HashMap<>();

    public static void register(String id, String file) {
        registerSound(id, file);
    }

    /**
     * Queues the event on MineFantasia.SOUND_EVENTS, so it must run before that register fires. A
     * path registered again keeps its first entry.
     */
    public static void registerSound(String prefix, String note) {
        sounds.computeIfAbsent(prefix + "/" + note, path -> MineFantasia.SOUND_EVENTS.register(path,
                () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath(MineFantasia.MODID, path))));
    }

    /**
     * Returns null for a path that was never registered.
     */
    public static Supplier<SoundEvent> getSound(String path) {
        return sounds.get(path);
    }

    public static Supplier<SoundEvent> get(String path) {
        return sounds.get(path);
    }
}
