// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.model;

import com.geckolib.GeckoLibConstants;
import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.cache.GeckoLibResources;
import com.geckolib.cache.animation.BakedAnimations;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/** Names the model, texture and animation of an animatable; the baked ones come from GeckoLibResources. */
public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract Identifier getModelResource(GeoRenderState renderState);

    public abstract Identifier getTextureResource(GeoRenderState renderState);

    public abstract Identifier getAnimationResource(GeoAnimatable animatable);

    public BakedGeoModel getBakedModel(Identifier location) {
        BakedGeoModel model = GeckoLibResources.getBakedModels().get(location);
        if (model == null)
            throw GeckoLibConstants.exception(location, "Unable to find model", null);
        return model;
    }

    public @Nullable BakedAnimations getBakedAnimations(GeoAnimatable animatable) {
        return GeckoLibResources.getBakedAnimations().get(getAnimationResource(animatable));
    }
}
