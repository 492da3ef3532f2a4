package com.telmero.minefantasia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Tracks per player whether mods/minefantasia/<uuid>.json names a model, texture and
 * animation that all exist.
 */
public class CustomModelCache {
    /**
     * These flags are shared by all players and only hold meaning during a single load.
     */
    private static boolean hasModel = false;
    private static boolean hasTexture = false;
    private static boolean hasAnimation = false;
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private static final Path modsDir = FMLPaths.MODSDIR.get();
    private static final Path customDir = modsDir.resolve("minefantasia");
    private static final ConcurrentHashMap<UUID, Boolean> readyCache = new ConcurrentHashMap<>();

    public static void loadCustomConfig(UUID playerUuid) {
        Path jsonPath = customDir.resolve(playerUuid + ".json");
        // Without a config file nothing is cached, so every hasCustomModel call checks the file
        // again and answers false.
        if (Files.exists(jsonPath)) {
            // Results of a previously loaded config must not carry over
            hasModel = false;
            hasTexture = false;
            hasAnimation = false;
            try {
                JsonObject jsonObject;
                try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(jsonPath))) {
                    jsonObject = gson.fromJson(reader, JsonObject.class);
                }

                if (jsonObject.has("model")) {
                    // 尝试读取模型文件是否存在
                    Path model = Path.of(jsonObject.get("model").getAsString()+".geo.json");
                    if(Files.exists(model)){
                        hasModel = true;
                    }else{
                        MineFantasia.LOGGER.warn("The model file for customized model for {} is not exists! Return to default model.", playerUuid.toString());
                    }
                }

                if (jsonObject.has("texture")) {
                    // 尝试读取模型纹理是否存在
                    Path texture = Path.of(jsonObject.get("texture").getAsString());
                    if(Files.exists(texture)){
                        hasTexture = true;
                    }else{
                        MineFantasia.LOGGER.warn("The texture file for customized model for {} is not exists! Return to default model.", playerUuid.toString());
                    }
                }

                if (jsonObject.has("animation")) {
                    // 尝试读取动画文件是否存在
                    Path anim = Path.of(jsonObject.get("animation").getAsString()+".animation.json");
                    if(Files.exists(anim)){
                        hasAnimation = true;
                    }else{
                        MineFantasia.LOGGER.warn("The animation file for customized model for {} is not exists! Return to default model.", playerUuid.toString());
                    }
                }

                // 三者具备才能认为是一个合格的customized model
                readyCache.put(playerUuid, hasModel && hasTexture && hasAnimation);
            }catch (Exception e){
                // An unreadable config counts as no customized model.
                MineFantasia.LOGGER.warn("The config file for customized model for {} can't be read! Return to default model.", playerUuid.toString(), e);
                readyCache.put(playerUuid, false);
            }
        }
    }

    public static boolean hasCustomModel(UUID playerUuid) {
        // The first query for a player triggers the load; without a config file it answers false.
        // Cached results are never refreshed.
        if(!readyCache.containsKey(playerUuid)){
            loadCustomConfig(playerUuid);
            return readyCache.getOrDefault(playerUuid, false);
        }
        return readyCache.get(playerUuid);
    }

}
