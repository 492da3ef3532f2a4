// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.animatable;

import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

/** An animatable drawn in place of another entity; its managers are keyed by that entity's id. */
public interface GeoReplacedEntity extends GeoAnimatable {
    /** Triggers animName on the named controller (any controller that has it when null) for relatedEntity. */
    default void triggerAnim(Entity relatedEntity, @Nullable String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(relatedEntity.getId()).tryTriggerAnimation(controllerName, animName);
    }
}
