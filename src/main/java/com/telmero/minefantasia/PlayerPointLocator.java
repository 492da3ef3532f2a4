package com.telmero.minefantasia;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.resources.ResourceManager;

import org.joml.Vector3d;

/**
 * Points of a player's model in model units (16 per block, feet at 0): the sound comes from the
 * right hand item bone and is heard at the head bone. Bones are named "<model>.<bone>".
 */
public class PlayerPointLocator {
    // Bones of each model file, read once.
    private static final Map<Path, JsonArray> bonesByFile = new ConcurrentHashMap<>();

    /** Pivot of the right hand item bone, null when the player's model has none. */
    public static Vector3d getSoundOrigin(ResourceManager resourceManager, LocalPlayer player) {
        return findPivot(player, ".rightHandItem");
    }

    /** Pivot of the head bone; a model without one is heard at eye height, 1.62 blocks. */
    public static Vector3d getListenerPosition(ResourceManager resourceManager, LocalPlayer player) {
        Vector3d head = findPivot(player, ".head");
        return head != null ? head : new Vector3d(0d, 25.92d, 0d);
    }

    private static Vector3d findPivot(LocalPlayer player, String boneSuffix) {
        Path file = PlayerAssetManager.findModelFile(player.getUUID());
        if (file == null) return null;
        String boneName = file.getFileName().toString().replace(".geo.json", "") + boneSuffix;
        for (JsonElement element : bonesByFile.computeIfAbsent(file, PlayerPointLocator::readBones)) {
            var bone = element.getAsJsonObject();
            if (bone.get("name").getAsString().equals(boneName) && bone.has("pivot")) {
                JsonArray pivot = bone.getAsJsonArray("pivot");
                return new Vector3d(pivot.get(0).getAsDouble(), pivot.get(1).getAsDouble(), pivot.get(2).getAsDouble());
            }
        }
        return null;
    }

    private static JsonArray readBones(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("minecraft:geometry")
                    .get(0).getAsJsonObject().getAsJsonArray("bones");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
