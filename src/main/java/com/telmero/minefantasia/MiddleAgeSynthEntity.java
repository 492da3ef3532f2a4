/*
 * A SynthEntity subtype that passes the identifier "middle_age_synth" to its parent constructor
 * and registers no GeckoLib animation controllers of its own.
 */
package com.telmero.minefantasia;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.NonNull;

public final class MiddleAgeSynthEntity extends SynthEntity {

    public MiddleAgeSynthEntity(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level, "middle_age_synth");
    }

    @Override
    public void registerControllers(final AnimatableManager.@NonNull ControllerRegistrar controllers) {
        // Adding an empty controller array registers nothing, so this entity contributes no
        // controllers here.
        controllers.add(new AnimationController[0]);
    }
}
