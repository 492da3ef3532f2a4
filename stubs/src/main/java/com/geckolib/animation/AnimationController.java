// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.animation;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.object.PlayState;
import com.geckolib.cache.animation.BakedAnimations;

import java.util.HashMap;
import java.util.Map;
import org.jspecify.annotations.Nullable;

/**
 * Runs its handler each animation tick and records the animation it chose; a triggered animation
 * replaces the handler until it has played through (its length from the baked animations; looped
 * or unknown ones play until the next trigger).
 */
public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationTest<A> test);
    }

    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private @Nullable RawAnimation currentAnimation;
    private @Nullable RawAnimation triggeredAnimation;
    private double triggerStart = -1;

    public AnimationController(String name, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return this.name;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        this.triggerableAnimations.put(name, animation);
        return this;
    }

    /** Starts the triggerable animation registered under animName; false when there is none. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = this.triggerableAnimations.get(animName);
        if (animation == null)
            return false;
        this.triggeredAnimation = this.currentAnimation = animation;
        this.triggerStart = -1;
        return true;
    }

    public void setAnimation(@Nullable RawAnimation animation) {
        this.currentAnimation = animation;
    }

    /** Name of the first stage of the current animation, null when stopped. */
    public @Nullable String getCurrentAnimationName() {
        return this.currentAnimation == null || this.currentAnimation.getAnimationStages().isEmpty() ? null : this.currentAnimation.getAnimationStages().getFirst().animationName();
    }

    public void process(AnimationTest<T> test, @Nullable BakedAnimations animations) {
        if (this.triggeredAnimation != null) {
            if (this.triggerStart < 0)
                this.triggerStart = test.animationTime();
            if (test.animationTime() - this.triggerStart < playLength(this.triggeredAnimation, animations)) {
                this.currentAnimation = this.triggeredAnimation;
                return;
            }
            this.triggeredAnimation = null;
        }
        if (this.handler.handle(test) == PlayState.STOP)
            this.currentAnimation = null;
    }

    /** Seconds the animation plays once through; infinite when a stage loops or is not in the baked set. */
    private static double playLength(RawAnimation animation, @Nullable BakedAnimations animations) {
        double total = 0;
        for (RawAnimation.Stage stage : animation.getAnimationStages()) {
            BakedAnimations.Animation baked = animations == null ? null : animations.getAnimation(stage.animationName());
            if (stage.loop() || baked == null)
                return Double.POSITIVE_INFINITY;
            total += baked.length();
        }
        return total;
    }
}
