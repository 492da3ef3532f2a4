// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

/**
 * Renders one animatable in place of entities of type E (its managers keyed by each entity's id).
 * Works on Entity and EntityRenderState so subclasses can bridge to E and R themselves.
 */
@SuppressWarnings("unchecked")
public class GeoReplacedEntityRenderer<T extends GeoAnimatable, E extends Entity, R extends EntityRenderState & GeoRenderState>
        extends EntityRenderer<Entity, EntityRenderState> implements GeoRenderer<T, E, R> {
    protected final GeoModel<T> model;
    protected final T animatable;
    protected final List<GeoRenderLayer<T, E, R>> renderLayers = new ArrayList<>();

    public GeoReplacedEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model, T animatable) {
        super(context);
        this.model = model;
        this.animatable = animatable;
    }

    public T getAnimatable() {
        return this.animatable;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    @Override
    public List<GeoRenderLayer<T, E, R>> getRenderLayers() {
        return this.renderLayers;
    }

    public GeoReplacedEntityRenderer<T, E, R> withRenderLayer(GeoRenderLayer<T, E, R> renderLayer) {
        this.renderLayers.add(renderLayer);
        return this;
    }

    @Override
    public EntityRenderState createRenderState() {
        return createRenderState(this.animatable, (Entity) null);
    }

    public EntityRenderState createRenderState(GeoAnimatable animatable, @Nullable Entity relatedObject) {
        return new EntityRenderState();
    }

    @Override
    public GeoRenderState createRenderState(GeoAnimatable animatable, @Nullable Object relatedObject) {
        return createRenderState(animatable, (Entity) relatedObject);
    }

    /** Builds the state for entity, extracts it, then runs each layer's addRenderData. */
    @Override
    public EntityRenderState createRenderState(Entity entity, float partialTick) {
        EntityRenderState state = createRenderState(this.animatable, entity);
        extractRenderState(entity, state, partialTick);
        for (GeoRenderLayer<T, E, R> layer : this.renderLayers)
            layer.addRenderData(this.animatable, entity, state, partialTick);
        return state;
    }

    @Override
    public void extractRenderState(Entity entity, EntityRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        GeoEntityRenderer.addEntityData(state, this.animatable, entity, partialTick);
        addRenderData(this.animatable, entity, state, partialTick);
    }

    @Override
    public void submit(EntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        submitGeo((R) state, poseStack, collector, state.lightCoords);
    }
}
