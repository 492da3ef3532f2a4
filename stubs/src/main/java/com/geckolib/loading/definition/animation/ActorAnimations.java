// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.loading.definition.animation;

import com.geckolib.cache.animation.BakedAnimations;
import com.geckolib.loading.math.MathParser;
import com.geckolib.object.CompoundException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/** An animation file as read by gson: its animations by name. */
public record ActorAnimations(@SerializedName("format_version") @Nullable String formatVersion,
                              @Nullable Map<String, JsonObject> animations) {
    public static final Gson GSON = new Gson();

    /** Name, length (animation_length, else the last keyframe time) and loop of each animation. */
    public BakedAnimations bake(Identifier location, MathParser parser) {
        if (this.animations == null)
            throw new CompoundException("No \"animations\" object in " + location);
        Map<String, BakedAnimations.Animation> baked = new LinkedHashMap<>();
        this.animations.forEach((name, json) -> {
            try {
                double length = json.has("animation_length") ? parser.compute(json.get("animation_length")) : lastKeyframe(json, parser);
                // Only a loop value that reads "true" counts as looping, so "hold_on_last_frame",
                // which GeckoLib treats as its own loop type, bakes here as not looping.
                boolean loop = json.has("loop") && "true".equals(json.get("loop").getAsString());
                baked.put(name, new BakedAnimations.Animation(name, length, loop));
            } catch (CompoundException e) {
                throw e.withMessage("Animation " + name);
            }
        });
        return new BakedAnimations(baked);
    }

    private static double lastKeyframe(JsonObject animation, MathParser parser) {
        double last = 0;
        if (animation.get("bones") instanceof JsonObject bones)
            for (Map.Entry<String, JsonElement> bone : bones.entrySet())
                if (bone.getValue() instanceof JsonObject channels)
                    for (Map.Entry<String, JsonElement> channel : channels.entrySet())
                        if (channel.getValue() instanceof JsonObject keyframes)
                            for (String time : keyframes.keySet())
                                last = Math.max(last, parser.compute(new JsonPrimitive(time)));
        return last;
    }
}
