// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.renderer.base;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.constant.DataTickets;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/**
 * A GeckoLib renderer. Extraction fills the standard tickets and calls addRenderData, then each
 * layer's addRenderData; submitGeo then runs the animation tick and draws the model and the layers.
 */
public interface GeoRenderer<T extends GeoAnimatable, O, R extends GeoRenderState> {
    GeoModel<T> getGeoModel();

    List<GeoRenderLayer<T, O, R>> getRenderLayers();

    GeoRenderState createRenderState(GeoAnimatable animatable, @Nullable Object relatedObject);

    /** Hook: add this renderer's per-frame data to the render state. */
    default void addRenderData(GeoAnimatable animatable, @Nullable Object relatedObject, GeoRenderState renderState, float partialTick) {}

    /** Hook: scale the model (1, 1 unless the renderer changes it). */
    default void scaleModelForRender(RenderPassInfo<R> renderPassInfo, float widthScale, float heightScale) {
        if (widthScale != 1 || heightScale != 1)
            renderPassInfo.poseStack().scale(widthScale, heightScale, widthScale);
    }

    /** Hook: adjust bone poses for this pass after the animation tick. */
    default void adjustModelBonesForRender(RenderPassInfo<R> renderPassInfo, BoneSnapshots boneSnapshots) {}

    /**
     * The submit step: ticks the animatable's controllers (each records the animation it chose or
     * was triggered with), then scales, adjusts bones, submits the model and runs each layer's
     * per-bone renders with the pose stack at that bone's pivot.
     */
    default void submitGeo(R renderState, PoseStack poseStack, SubmitNodeCollector collector, int packedLight) {
        GeoAnimatable animatable = renderState.getGeckolibData(DataTickets.ANIMATABLE);
        GeoModel<T> model = getGeoModel();
        if (animatable != null)
            animatable.getAnimatableInstanceCache().getManagerForId(renderState.getOrDefaultGeckolibData(DataTickets.INSTANCE_ID, 0L))
                    .processControllers(animatable, renderState, renderState.getOrDefaultGeckolibData(DataTickets.TICK, 0d) / 20d, model.getBakedAnimations(animatable));
        Identifier modelId = model.getModelResource(renderState);
        BakedGeoModel bakedModel = model.getBakedModel(modelId);
        RenderPassInfo<R> info = new RenderPassInfo<>(this, poseStack, renderState, bakedModel, collector, packedLight);
        poseStack.pushPose();
        scaleModelForRender(info, 1, 1);
        BoneSnapshots snapshots = new BoneSnapshots(bakedModel);
        adjustModelBonesForRender(info, snapshots);
        collector.submitModel(poseStack, modelId, model.getTextureResource(renderState), packedLight);
        for (GeoRenderLayer<T, O, R> layer : getRenderLayers())
            layer.addPerBoneRender(info, (bone, render) -> {
                poseStack.pushPose();
                snapshots.applyBoneTransform(poseStack, bone);
                poseStack.translate(bone.getPivotX() / 16f, bone.getPivotY() / 16f, bone.getPivotZ() / 16f);
                render.submitRenderTask(info, bone, collector);
                poseStack.popPose();
            });
        poseStack.popPose();
    }
}
