// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.animatable.manager;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.AnimationTest;
import com.geckolib.cache.animation.BakedAnimations;
import com.geckolib.renderer.base.GeoRenderState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jspecify.annotations.Nullable;

/** The controllers of one animatable instance, in registration order. */
public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<?> controller : registrar.controllers())
            this.controllers.put(controller.getName(), (AnimationController<T>) controller);
    }

    public @Nullable AnimationController<T> getController(String name) {
        return this.controllers.get(name);
    }

    /** Triggers animName on the named controller, or on the first controller that has it when the name is null. */
    public boolean tryTriggerAnimation(@Nullable String controllerName, String animName) {
        for (AnimationController<T> controller : this.controllers.values())
            if ((controllerName == null || controllerName.equals(controller.getName())) && controller.tryTriggerAnimation(animName))
                return true;
        return false;
    }

    /** One animation tick: each controller runs its handler (or keeps its triggered animation) and records the result. */
    @SuppressWarnings("unchecked")
    public void processControllers(GeoAnimatable animatable, GeoRenderState renderState, double animationSeconds, @Nullable BakedAnimations animations) {
        for (AnimationController<T> controller : this.controllers.values())
            controller.process(new AnimationTest<>((T) animatable, renderState, controller, animationSeconds), animations);
    }

    public record ControllerRegistrar(List<AnimationController<?>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            this.controllers.addAll(List.of(controllers));
            return this;
        }
    }
}
