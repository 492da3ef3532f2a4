package com.telmero.minefantasia;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;

/**
 * SynthModel
 * Defines model/texture/animation locations for {@link SynthEntity}.
 */
public class SynthModel extends GeoModel<SynthEntity> {
    /**
     * The model and animation use the same bare "minefantasia:synth" id, while the texture is
     * given as a full path with its extension.
     */
    private final Identifier modelLocation = Identifier.fromNamespaceAndPath("minefantasia", "synth");
    private final Identifier textureLocation = Identifier.fromNamespaceAndPath("minefantasia", "textures/entity/synth.png");
    private final Identifier animationLocation = Identifier.fromNamespaceAndPath("minefantasia", "synth");

    /**
     * Returns the geometry model resource for a render state.
     *
     * @param geoRenderState current GeckoLib render state
     * @return model identifier
     */
    @Override
    public @NonNull Identifier getModelResource(@NonNull GeoRenderState geoRenderState) {
        // The same identifier is returned for every render state, so all synths share one model
        // and one texture.
        return modelLocation;
    }

    /**
     * Returns the texture resource for a render state.
     *
     * @param geoRenderState current GeckoLib render state
     * @return texture identifier
     */
    @Override
    public @NonNull Identifier getTextureResource(@NonNull GeoRenderState geoRenderState) {
        return textureLocation;
    }

    /**
     * Returns the synth animation resource.
     *
     * @param animatable synth entity
     * @return animation identifier
     */
    public @NonNull Identifier getSynthAnimation(@NonNull SynthEntity animatable) {
        return animationLocation;
    }

    /**
     * Returns the animation resource for the animatable object.
     *
     * @param animatable animatable owner
     * @return animation identifier
     */
    public @NonNull Identifier getAnimationResource(@NonNull GeoAnimatable animatable) {
        // The cast throws ClassCastException for any animatable that is not a SynthEntity.
        return getSynthAnimation((SynthEntity) animatable);
    }
}
