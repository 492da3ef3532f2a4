// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.cache;

import com.geckolib.GeckoLibConstants;
import com.geckolib.cache.animation.BakedAnimations;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.loading.definition.animation.ActorAnimations;
import com.geckolib.loading.definition.geometry.Geometry;
import com.geckolib.loading.math.MathParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/**
 * The baked model and animation caches, keyed by Identifier. An id not in a cache is loaded from
 * the classpath at assets/<namespace>/geckolib/<folder>/<path><suffix> on first lookup.
 */
public final class GeckoLibResources {
    private static final Cache<BakedGeoModel> MODELS = new Cache<>(new ConcurrentHashMap<>(), "models", ".geo.json",
            (id, json) -> Geometry.GSON.fromJson(json, Geometry.class).bake(id));
    private static final Cache<BakedAnimations> ANIMATIONS = new Cache<>(new ConcurrentHashMap<>(), "animations", ".animation.json",
            (id, json) -> ActorAnimations.GSON.fromJson(json, ActorAnimations.class).bake(id, MathParser.create()));

    public static Cache<BakedGeoModel> getBakedModels() {
        return MODELS;
    }

    public static Cache<BakedAnimations> getBakedAnimations() {
        return ANIMATIONS;
    }

    public record Cache<V>(Map<Identifier, V> cache, String folder, String suffix, BiFunction<Identifier, JsonObject, V> baker) {
        public @Nullable V get(Identifier id) {
            V value = this.cache.get(id);
            if (value != null)
                return value;
            // On a miss this stub reads the file from the classpath, whereas GeckoLib bakes all
            // model and animation files during resource reload, so a lookup there only reads the
            // cache.
            String path = "assets/" + id.getNamespace() + "/geckolib/" + this.folder + "/" + id.getPath() + this.suffix;
            try (InputStream in = GeckoLibResources.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null)
                    return null;
                value = this.baker.apply(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (Exception e) {
                throw GeckoLibConstants.exception(id, "Unable to load " + path, e);
            }
            this.cache.put(id, value);
            return value;
        }
    }
}
