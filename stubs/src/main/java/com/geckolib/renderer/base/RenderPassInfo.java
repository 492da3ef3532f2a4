// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.renderer.base;

import com.geckolib.cache.model.BakedGeoModel;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;

/** What one submit pass of a GeoRenderer works with. */
public record RenderPassInfo<R extends GeoRenderState>(GeoRenderer<?, ?, R> renderer, PoseStack poseStack, R renderState,
                                                       BakedGeoModel model, SubmitNodeCollector nodeCollector, int packedLight) {
}
