// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.cache.animation;

import java.util.Map;
import org.jspecify.annotations.Nullable;

/** The animations of one animation file by name: length in seconds and whether it loops (keyframes are not kept). */
public record BakedAnimations(Map<String, Animation> animations) {
    public record Animation(String name, double length, boolean loop) {}

    public @Nullable Animation getAnimation(String name) {
        return this.animations.get(name);
    }
}
