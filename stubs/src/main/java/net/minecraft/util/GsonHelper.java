// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.util;

import java.io.Reader;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/** Gson helpers. */
public final class GsonHelper {
    /** Reads a value of the given type; an empty input is an error. */
    public static <T> T fromJson(Gson gson, Reader reader, TypeToken<T> type) {
        T value = gson.fromJson(reader, type);
        if (value == null) throw new JsonParseException("JSON data was null or empty");
        return value;
    }
}
