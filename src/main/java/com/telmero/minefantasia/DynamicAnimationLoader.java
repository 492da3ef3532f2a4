/*
 * Reads an animation JSON file from a filesystem path, bakes it with GeckoLib and stores the
 * result in GeckoLib's baked-animation cache under
 * minefantasia:dynamic_model_animations/<modelKey>. loadAnimations checks that cache first, so a
 * key baked once is returned without reading the file again, and bakeAnimations does the parsing
 * and baking.
 */
package com.telmero.minefantasia;

import com.geckolib.GeckoLibConstants;
import com.geckolib.cache.GeckoLibResources;
import com.geckolib.cache.animation.BakedAnimations;
import com.geckolib.loading.definition.animation.ActorAnimations;
import com.geckolib.loading.math.MathParser;
import com.geckolib.object.CompoundException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class DynamicAnimationLoader{
        public static Identifier loadAnimations(String animationPath, String modelKey) {

            Identifier location =  Identifier.fromNamespaceAndPath("minefantasia"
                    , "dynamic_model_animations/" + modelKey);

            final Map<Identifier, BakedAnimations> cache = GeckoLibResources.getBakedAnimations().cache();

            // A hit returns at once even if animationPath now names a different file, because only
            // the model key decides the cache entry.
            if (cache.containsKey(location)) return location;
            var path = Path.of(animationPath);


            if (Files.exists(path)) {
                try (FileReader reader = new FileReader(animationPath)) {
                    JsonObject file = JsonParser.parseReader(reader).getAsJsonObject();

                    cache.put(location, bakeAnimations(location, file));
                    return location;

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
               // A path that does not exist gives null and leaves the cache unchanged, while read,
               // parse or bake failures escape as RuntimeException instead.
               return null;


        }


    private static BakedAnimations bakeAnimations(Identifier location, JsonObject json) {
        try {
            return ActorAnimations.GSON.fromJson(json, ActorAnimations.class).bake(location, MathParser.create());
        }
        catch (CompoundException e) {
            // GeckoLib compound errors keep their own type with the location prefixed; any other
            // failure is wrapped together with the location.
            throw e.withMessage(location + ": Error building animations from JSON");
        }
        catch (Exception e) {
            throw GeckoLibConstants.exception(location, "Error building animations from JSON", e);
        }
    }
}
