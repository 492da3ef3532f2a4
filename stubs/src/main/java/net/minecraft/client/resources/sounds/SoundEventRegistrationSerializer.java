// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.resources.sounds;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/** Reads a sounds.json entry: "sounds" (names or objects with "name"), "replace", "subtitle". */
public class SoundEventRegistrationSerializer implements JsonDeserializer<SoundEventRegistration> {
    @Override
    public SoundEventRegistration deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        if (!json.isJsonObject()) throw new JsonParseException("Sound entry must be an object: " + json);
        JsonObject obj = json.getAsJsonObject();
        List<String> sounds = new ArrayList<>();
        if (obj.has("sounds")) {
            for (JsonElement e : obj.getAsJsonArray("sounds")) {
                // Only each entry's name is kept; the real serializer also reads volume, pitch,
                // weight, stream and type.
                sounds.add(e.isJsonObject() ? e.getAsJsonObject().get("name").getAsString() : e.getAsString());
            }
        }
        boolean replace = obj.has("replace") && obj.get("replace").getAsBoolean();
        String subtitle = obj.has("subtitle") ? obj.get("subtitle").getAsString() : null;
        return new SoundEventRegistration(sounds, replace, subtitle);
    }
}
