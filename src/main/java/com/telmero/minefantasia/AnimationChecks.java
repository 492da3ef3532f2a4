/*
 * Builds a lookup of which named animations exist for each player model by reading per-model JSON
 * files under the mods folder's minefantasia/animation directory. initialize first fills the cache
 * with every model-plus-suffix key set to false. It then scans each model's .animation.json file
 * and sets to true the keys that appear in its "animations" object. hasAnimation reads that shared
 * static cache, so it answers false for everything until initialize has run, and each later
 * initialize rebuilds it from scratch.
 */
package com.telmero.minefantasia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.neoforged.fml.loading.FMLPaths;

public class AnimationChecks {
    private static final Gson gson = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    private static final Path modsDir = FMLPaths.MODSDIR.get();
    private static final Path minefantasiaDir = modsDir.resolve("minefantasia");
    private static final Path animationDir = minefantasiaDir.resolve("animation");
    /**
     * Keys are a model name followed by a suffix from animationNames, e.g. model "m" with ".walk"
     * gives "m.walk"; the value tells whether that key was found in a file.
     */
    private static final HashMap<String, Boolean> animationCache = new HashMap<>();
    private static final Set<String> animationNames = createAnimationNames();

    public static void initialize() {
        animationCache.clear();

        // Add every possible animation name to the cache with default value false
        for (String model : PlayerAssetManager.getModelNames()) {
            for (String name : animationNames) {
                animationCache.put(model + name, false);
            }
        }

        loadAnimationFiles();
    }

    public static boolean hasAnimation(String key) {
        // Keys that were never seeded answer false rather than null.
        return animationCache.getOrDefault(key, false);
    }

    private static void loadAnimationFiles() {
        try {
            for (String model : PlayerAssetManager.getModelNames()) {
                Path filePath = animationDir.resolve(model + ".animation.json");
                // A model without a file keeps all of its keys false.
                if (!Files.exists(filePath)) {
                    continue;
                }

                // Read the animations in the file and set them in cache if found
                JsonObject json;
                try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(filePath))) {
                    json = gson.fromJson(reader, JsonObject.class);
                }
                Set<String> presentAnimations = json.getAsJsonObject("animations").keySet();

                // Only values are replaced here and no keys are added or removed, so writing
                // during the entry-set iteration leaves the map's structure unchanged.
                for (Map.Entry<String, Boolean> entry : animationCache.entrySet()) {
                    if (presentAnimations.contains(entry.getKey())) {
                        animationCache.put(entry.getKey(), true);
                    }
                }
            }
        } catch (Exception e) {
            // An unreadable or unparsable file, or one lacking an "animations" object, aborts the
            // whole load with an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Suffixes carry the leading dot so they append straight onto a model name.
     */
    private static Set<String> createAnimationNames() {
        Set<String> animationNames = new HashSet<>();
        animationNames.add(".swim");
        animationNames.add(".crouch");
        animationNames.add(".swing");
        animationNames.add(".fly");

        animationNames.add(".piano");
        animationNames.add(".kalimba");
        animationNames.add(".harp");
        animationNames.add(".violin");
        animationNames.add(".synth");

        animationNames.add(".walk");
        animationNames.add(".idle");
        animationNames.add(".pianoPlay");
        animationNames.add(".violinPlay");
        animationNames.add(".synthPlay");
        animationNames.add(".kalimbaPlay");
        animationNames.add(".harpPlay");

        return animationNames;
    }
}
