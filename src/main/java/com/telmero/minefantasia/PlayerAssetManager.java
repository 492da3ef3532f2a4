/*
 * Keeps a per-player asset folder under the game's mods directory. The folder holds model, texture
 * and animation subfolders, plus one JSON config per player UUID at its root. initialize() must
 * run first: it creates the folders, copies the bundled default player files in when they are
 * absent, then scans the model folder for model keys and the root for UUID configs into two static
 * sets. The load methods map a key to a file in a subfolder and hand its path to the dynamic
 * loaders, returning an Identifier, null or a fallback.
 */
package com.telmero.minefantasia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.neoforged.fml.loading.FMLPaths;

// 玩家模组资源文件夹管理器
public class PlayerAssetManager {

    /**
     * Pretty printing only shapes the configs written by createPlayerConfig; reading them is
     * unaffected.
     */
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private static final Path modsDir = FMLPaths.MODSDIR.get(); // .minecraft/mods/
    private static final Path rootDir = modsDir.resolve("minefantasia"); // .minecraft/mods/minefantasia/
    private static final Path modelDir = rootDir.resolve("model"); // mods/minefantasia/model/
    private static final Path textureDir = rootDir.resolve("texture"); // mods/minefantasia/texture/
    private static final Path animationDir = rootDir.resolve("animation"); // mods/minefantasia/animation/
    /**
     * Filled only by scanModelNames and never cleared; holds file names with the .geo.json suffix
     * cut off, so player.geo.json gives "player".
     */
    private static final Set<String> modelNames = new HashSet<>();
    /**
     * Filled only by scanPlayerUuids during initialization; createPlayerConfig does not add to it,
     * so a config written later is missing from this set until the next scan.
     */
    private static final Set<UUID> playerUuids = new HashSet<>();

    // 初始化资源文件夹
    public static void initialize() {
        // Order matters: the scans open directory streams on modelDir and rootDir, which fail if
        // those folders do not yet exist, and copying player.geo.json first puts "player" among
        // the model names.
        copyDefaultFiles();
        scanModelNames();
        scanPlayerUuids();
    }

    // 创建玩家配置
    public static void createPlayerConfig(UUID uuid) {
        var file = rootDir.resolve(uuid + ".json");
        // An existing config is never overwritten, so a player's chosen key survives repeated
        // calls.
        if (Files.exists(file)) return;
        var def = "player";
        // The paths are written as absolute strings of the local folders; getPlayerModelKey reads
        // back only the "key" entry.
        var defGeo = rootDir.resolve("model").resolve(def).toString();
        var defTex = rootDir.resolve("texture").resolve(def + ".png").toString();
        var defAni = rootDir.resolve("animation").resolve(def).toString();
        var json = new JsonObject();
        json.addProperty("key", def);
        json.addProperty("model", defGeo);
        json.addProperty("texture", defTex);
        json.addProperty("animation", defAni);
        try (Writer writer = new FileWriter(file.toFile())) {
            gson.toJson(json, writer);
        } catch (IOException e) {
            // A write failure is rethrown unchecked, with the target path in the message.
            throw new RuntimeException("Can't create json file:" + file, e);
        }
    }

    public static Set<String> getModelNames() {
        return modelNames;
    }

    public static Set<UUID> getPlayerUuids() {
        return playerUuids;
    }

    // 获取玩家模型key
    public static String getPlayerModelKey(UUID uuid) {
        String result = "player";
        if (uuid != null) try {
            var file = rootDir.resolve(uuid + ".json");
            // A null uuid, a missing or unreadable config or a config without a "key" entry all
            // yield "player".
            if (!Files.exists(file)) return result;
            JsonObject jsonObject;
            try (InputStreamReader inputStreamReader = new InputStreamReader(Files.newInputStream(file))) {
                jsonObject = gson.fromJson(inputStreamReader, JsonObject.class);
            }
            // An empty file makes fromJson return null, so has() throws and the catch below keeps
            // the default.
            if (jsonObject.has("key"))
                result = jsonObject.get("key").getAsString();
        } catch (Exception e) {
            // The result is still "player"; CustomModelCache warns of the config when the player
            // joins.
        }
        return result;
    }

    // 加载模型存储为资源
    public static Identifier loadModel(String key, boolean isPlayerModel) {
        Identifier modelPath = null;
        if (key != null) try {
            var modelName = key;
            // Player model keys drop everything from the first slash to find the file, e.g.
            // "knight/abc" reads model/knight.geo.json while the full "knight/abc" is still passed
            // to the loader; a player key without a slash makes substring throw, which surfaces as
            // a RuntimeException.
            if (isPlayerModel)
                modelName = key.substring(0, key.indexOf("/"));
            var file = modelDir.resolve(modelName + ".geo.json");
            // A missing file returns null rather than throwing; a null key also ends with null.
            if (!Files.exists(file)) return null;
            modelPath = DynamicModelLoader.loadModel(file.toString(), key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return modelPath;
    }

    // 寻找模型文件位置
    public static Path findModelFile(UUID uuid) {
        Path result = null;
        if (uuid != null) try {
            var defFile = modelDir.resolve("player.geo.json");
            // The config key picks the file, e.g. key "knight" gives model/knight.geo.json when it
            // exists, else model/player.geo.json, else null.
            var modelKey = getPlayerModelKey(uuid);
            var userFile = modelDir.resolve(modelKey + ".geo.json");
            if (Files.exists(userFile))
                result = userFile;
            else if (Files.exists(defFile))
                result = defFile;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    // 加载纹理存储为资源
    public static Identifier loadTexture(String key) {
        // Defaults to the bundled texture, so a null key or a missing texture/<key>.png still
        // yields the bundled player texture identifier.
        Identifier resultKey = Identifier.fromNamespaceAndPath("minefantasia", "textures/entity/player.png");
        if (key != null) try {
            var file = textureDir.resolve(key + ".png");
            if (Files.exists(file))
                resultKey = ExternalTextureLoader.loadExternalTexture(file.toString(), key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return resultKey;
    }

    // 加载动画存储为资源
    public static Identifier loadAnimation(String key) {
        Identifier animationPath = null;
        if (key != null) try {
            var file = animationDir.resolve(key + ".animation.json");
            if (!Files.exists(file)) return null;
            animationPath = DynamicAnimationLoader.loadAnimations(file.toString(), key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return animationPath;
    }

    // 复制默认文件
    private static void copyDefaultFiles() {
        var defModelFile = modelDir.resolve("player.geo.json");
        var defAnimationFile = animationDir.resolve("player.animation.json");
        var defTextureFile = textureDir.resolve("player.png");

        // Each folder is created only when absent, and createDirectories also makes any missing
        // parents.
        if (!Files.exists(rootDir))
            try {
                Files.createDirectories(rootDir);
            } catch (IOException e) {
                throw new RuntimeException("Can't create folder: mod/minefantasia", e);
            }

        if (!Files.exists(modelDir))
            try {
                Files.createDirectories(modelDir);
            } catch (IOException e) {
                throw new RuntimeException("Can't create folder: mod/minefantasia/model", e);
            }

        if (!Files.exists(textureDir))
            try {
                Files.createDirectories(textureDir);
            } catch (IOException e) {
                throw new RuntimeException("Can't create folder: mod/minefantasia/texture", e);
            }

        if (!Files.exists(animationDir))
            try {
                Files.createDirectories(animationDir);
            } catch (IOException e) {
                throw new RuntimeException("Can't create folder: mod/minefantasia/animation", e);
            }

        // Bundled defaults are copied only when the target file is missing, so edits to the local
        // copies survive restarts; a resource missing from the classpath aborts initialization.
        if (!Files.exists(defModelFile))
            try (InputStream inputStream = MineFantasia.class.getResourceAsStream("/assets/minefantasia/geckolib/models/entity/player.geo.json")) {
                if (inputStream != null)
                    Files.copy(inputStream, defModelFile, StandardCopyOption.REPLACE_EXISTING);
                else throw new RuntimeException("Can't find default model file: " + "/assets/minefantasia/geckolib/models/entity/player.geo.json");
            } catch (IOException e) {
                throw new RuntimeException("Can't create json file:" + defModelFile, e);
            }

        if (!Files.exists(defAnimationFile))
            try (InputStream inputStream = MineFantasia.class.getResourceAsStream("/assets/minefantasia/geckolib/animations/entity/player.animation.json")) {
                if (inputStream != null)
                    Files.copy(inputStream, defAnimationFile, StandardCopyOption.REPLACE_EXISTING);
                else throw new RuntimeException("Can't find default animation file: " + "/assets/minefantasia/geckolib/animations/entity/player.animation.json");
            } catch (IOException e) {
                throw new RuntimeException("Can't create json file:" + defAnimationFile, e);
            }

        if (!Files.exists(defTextureFile))
            try (InputStream inputStream = MineFantasia.class.getResourceAsStream("/assets/minefantasia/textures/entity/player.png")) {
                if (inputStream != null)
                    Files.copy(inputStream, defTextureFile, StandardCopyOption.REPLACE_EXISTING);
                else throw new RuntimeException("Can't find default texture file: " + "/assets/minefantasia/textures/entity/player.png");
            } catch (IOException e) {
                throw new RuntimeException("Can't copy default texture file:" + defTextureFile, e);
            }
    }

    // 扫描模型名
    private static void scanModelNames() {
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(modelDir, "*.geo.json")) {
            for (Path file : stream)
                if (Files.isRegularFile(file)) {
                    var str = file.getFileName().toString();
                    // indexOf finds the first ".geo.json", e.g. "knight.geo.json" gives "knight".
                    var key = str.substring(0, str.indexOf(".geo.json"));
                    modelNames.add(key);
                }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 扫描玩家Uuid
    private static void scanPlayerUuids() {
        // Only the root folder is listed, so JSON files inside the subfolders are not scanned.
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(rootDir, "*.json")) {
            for (Path file : stream)
                if (Files.isRegularFile(file)) {
                    var str = file.getFileName().toString();
                    var uuidStr = str.substring(0, str.indexOf(".json"));
                    // Every root-level .json name must be a UUID string: any other name makes
                    // UUID.fromString throw, and the wrapping exception aborts the whole scan.
                    playerUuids.add(UUID.fromString(uuidStr));
                }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
