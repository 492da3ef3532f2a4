/*
 * Synth entity variant that passes "flute_synth" as its identifier to SynthEntity and calls the
 * registrar's add with no arguments, so it registers no animation controllers of its own.
 */
package com.telmero.minefantasia;

import com.geckolib.animatable.manager.AnimatableManager;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.NonNull;

public final class FluteSynthEntity extends SynthEntity {

    public FluteSynthEntity(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level, "flute_synth");
    }

    @Override
    public void registerControllers(AnimatableManager.@NonNull ControllerRegistrar controllers) {
        controllers.add();
    }
}
