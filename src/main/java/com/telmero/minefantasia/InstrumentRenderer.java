/*
 * Client renderer that draws CustomInstrumentEntity through GeckoLib's GeoEntityRenderer, giving
 * each renderer instance its own new SynthModel2 as the model.
 */
package com.telmero.minefantasia;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class InstrumentRenderer<R extends EntityRenderState & GeoRenderState>
        extends GeoEntityRenderer<CustomInstrumentEntity, R> {

    public InstrumentRenderer(EntityRendererProvider.Context context) {
        super(context, new SynthModel2());
    }
}
