// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.animatable;

/** An entity that is its own animatable; its manager is keyed by the entity id. */
public interface GeoEntity extends GeoAnimatable {
}
