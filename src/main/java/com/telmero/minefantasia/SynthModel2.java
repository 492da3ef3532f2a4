/*
 * GeckoLib model that returns fixed "synth" resources in the minefantasia namespace, so every
 * render state and entity gets the same model, texture and animation identifiers.
 */
package com.telmero.minefantasia;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;

public class SynthModel2 extends GeoModel<CustomInstrumentEntity> {
    private final Identifier modelLocation = Identifier.fromNamespaceAndPath("minefantasia", "synth");
    private final Identifier textureLocation = Identifier.fromNamespaceAndPath("minefantasia", "textures/entity/synth.png");
    /**
     * Shares its path with modelLocation, so the model and the animation resolve from the same
     * name.
     */
    private final Identifier animationLocation = Identifier.fromNamespaceAndPath("minefantasia", "synth");

    public @NonNull Identifier getModelResource(@NonNull GeoRenderState renderState) {
        return modelLocation;
    }

    public @NonNull Identifier getTextureResource(@NonNull GeoRenderState renderState) {
        return textureLocation;
    }

    public @NonNull Identifier getSynthAnimationResource(@NonNull CustomInstrumentEntity entity) {
        return animationLocation;
    }

    public @NonNull Identifier getAnimationResource(@NonNull GeoAnimatable geoAnimatable) {
        // The cast needs a CustomInstrumentEntity; any other animatable throws ClassCastException.
        return getSynthAnimationResource((CustomInstrumentEntity) geoAnimatable);
    }
}
