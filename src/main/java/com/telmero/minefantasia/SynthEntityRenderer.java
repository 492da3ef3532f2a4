/*
 * GeckoLib renderer for synth entities that draws them through SynthModel. The render state type
 * must be both a vanilla entity render state and a GeckoLib one.
 */
package com.telmero.minefantasia;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.jspecify.annotations.NullMarked;

@NullMarked
public class SynthEntityRenderer<R extends EntityRenderState & GeoRenderState> extends GeoEntityRenderer<SynthEntity, R> {
    public SynthEntityRenderer(EntityRendererProvider.Context context) {
        // Each renderer instance builds its own SynthModel.
        super(context, new SynthModel());
    }
}
