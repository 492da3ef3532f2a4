/*
 * Reads a geometry JSON file from a filesystem path, bakes it into a GeckoLib model and caches it
 * under minefantasia:dynamic_model/<modelKey>. loadModel returns the identifier at once when the
 * key is already cached. Otherwise it parses the file, passes the object to bakeModel and stores
 * the result before returning. A missing file gives null.
 */
package com.telmero.minefantasia;

import com.geckolib.GeckoLibConstants;
import com.geckolib.cache.GeckoLibResources;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.loading.definition.geometry.Geometry;
import com.geckolib.loading.definition.geometry.object.ModelFormatVersion;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class DynamicModelLoader{
        public static Identifier loadModel(String modelPath, String modelKey) {

            Identifier location =  Identifier.fromNamespaceAndPath("minefantasia"
                    , "dynamic_model/" + modelKey);

            final Map<Identifier, BakedGeoModel> cache = GeckoLibResources.getBakedModels().cache();

            if (cache.containsKey(location)) return location;
            var path = Path.of(modelPath);


            if (Files.exists(path)) {
                try (FileReader reader = new FileReader(modelPath)) {
                JsonObject file = JsonParser.parseReader(reader).getAsJsonObject();

                cache.put(location, bakeModel(location, file));
                return location;

            } catch (Exception e) {
                // Any failure, including a JSON root that is not an object and so fails
                // getAsJsonObject, is rethrown unchecked and nothing is cached.
                throw new RuntimeException(e);
            }
        }
               return null;


        }


    private static BakedGeoModel bakeModel(Identifier location, JsonObject json) {
        // The check is on the identifier built from modelKey, not on the file path, so a key
        // ending in .animation.json is refused before any parsing.
        if (location.getPath().endsWith(".animation.json"))
            throw new RuntimeException("Found animation file found in models folder! '" + location + "'");

        var geoModel = Geometry.GSON.fromJson(json, Geometry.class);
        var formatVersion = ModelFormatVersion.match(geoModel.formatVersion());

        // An unknown or unsupported format version is only logged, and baking still goes ahead.
        if (formatVersion == null)
            GeckoLibConstants.LOGGER.warn("{}: Unknown geo model format version: '{}'. This may not work correctly", location, geoModel.formatVersion());
        else if (!formatVersion.isSupported())
            GeckoLibConstants.LOGGER.error("{}: Unsupported geo model format version: '{}'. {}", location, geoModel.formatVersion(), formatVersion.getErrorMessage());

        return geoModel.bake(location);
    }
}
