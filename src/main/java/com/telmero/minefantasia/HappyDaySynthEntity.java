/*
 * Synth entity variant that hands the id "happy_day_synth" to SynthEntity and registers its
 * GeckoLib animation controllers.
 */
package com.telmero.minefantasia;

import com.geckolib.animatable.manager.AnimatableManager;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.NonNull;

public final class HappyDaySynthEntity extends SynthEntity {

    public HappyDaySynthEntity(EntityType<? extends Entity> entityIn, Level level) {
        super(entityIn, level, "happy_day_synth");
    }


    @Override
    public void registerControllers(AnimatableManager.@NonNull ControllerRegistrar controllers) {
        // Called with no arguments, so no controller is passed for this entity.
        controllers.add();
    }
}
