// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.renderer.layer.builtin;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.cache.model.GeoBone;
import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.base.PerBoneRender;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemDisplayContext;
import org.jspecify.annotations.Nullable;

/** Draws items at named bones: getRelevantBones gives the contents, stored under CONTENTS, each drawn at its bone. */
public class BlockAndItemGeoLayer<T extends GeoAnimatable, O, R extends GeoRenderState> extends GeoRenderLayer<T, O, R> {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final DataTicket<List<RenderData>> CONTENTS = DataTicket.create("block_and_item_contents", (Class) List.class);

    protected final ItemModelResolver itemModelResolver;

    public BlockAndItemGeoLayer(EntityRendererProvider.Context context, GeoRenderer<T, O, R> renderer) {
        super(renderer);
        this.itemModelResolver = context.getItemModelResolver();
    }

    protected List<RenderData> getRelevantBones(GeoAnimatable animatable, @Nullable Object relatedObject, GeoRenderState renderState, float partialTick) {
        return List.of();
    }

    @Override
    public void addRenderData(GeoAnimatable animatable, @Nullable Object relatedObject, GeoRenderState renderState, float partialTick) {
        renderState.addGeckolibData(CONTENTS, getRelevantBones(animatable, relatedObject, renderState, partialTick));
    }

    @Override
    public void addPerBoneRender(RenderPassInfo<R> renderPassInfo, BiConsumer<GeoBone, PerBoneRender<R>> consumer) {
        List<RenderData> contents = renderPassInfo.renderState().getGeckolibData(CONTENTS);
        if (contents == null)
            return;
        for (RenderData data : contents)
            if (data.itemState() != null)
                renderPassInfo.model().getBone(data.boneName()).ifPresent(bone -> consumer.accept(bone, (info, b, collector) ->
                        submitItemStackRender(info.poseStack(), b, data.itemState(), data.displayContext(), info.renderState(), collector, info.packedLight())));
    }

    protected void submitItemStackRender(PoseStack poseStack, GeoBone bone, ItemStackRenderState renderState, ItemDisplayContext displayContext,
                                         GeoRenderState geoRenderState, SubmitNodeCollector nodeCollector, int packedLight) {
        nodeCollector.submitItem(poseStack, renderState, packedLight, bone.getName());
    }

    public record RenderData(String boneName, ItemDisplayContext displayContext, @Nullable ItemStackRenderState itemState) {
        public static RenderData item(String boneName, ItemDisplayContext displayContext, ItemStackRenderState itemState) {
            return new RenderData(boneName, displayContext, itemState);
        }
    }
}
