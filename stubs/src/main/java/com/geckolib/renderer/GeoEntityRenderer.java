// Stand-in for the host (GeckoLib): plain, only what the mod calls.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.constant.DataTickets;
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
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/** Renders an entity that is its own animatable (manager keyed by the entity id). */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable, R extends EntityRenderState & GeoRenderState> extends EntityRenderer<T, R> implements GeoRenderer<T, Void, R> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T, Void, R>> renderLayers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    @Override
    public List<GeoRenderLayer<T, Void, R>> getRenderLayers() {
        return this.renderLayers;
    }

    @SuppressWarnings("unchecked")
    @Override
    public R createRenderState() {
        return (R) new EntityRenderState();
    }

    @Override
    public GeoRenderState createRenderState(GeoAnimatable animatable, @Nullable Object relatedObject) {
        return createRenderState();
    }

    /** Extraction, then each layer's addRenderData. */
    @Override
    public R createRenderState(T entity, float partialTick) {
        R state = super.createRenderState(entity, partialTick);
        for (GeoRenderLayer<T, Void, R> layer : this.renderLayers)
            layer.addRenderData(entity, null, state, partialTick);
        return state;
    }

    @Override
    public void extractRenderState(T entity, R state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        addEntityData(state, entity, entity, partialTick);
        addRenderData(entity, null, state, partialTick);
    }

    @Override
    public void submit(R state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        submitGeo(state, poseStack, collector, state.lightCoords);
    }

    /** The standard tickets for an animatable drawn for an entity: animatable, manager id (entity id), tick, moving (horizontal motion). */
    public static void addEntityData(GeoRenderState state, GeoAnimatable animatable, Entity entity, float partialTick) {
        state.addGeckolibData(DataTickets.ANIMATABLE, animatable);
        state.addGeckolibData(DataTickets.INSTANCE_ID, (long) entity.getId());
        state.addGeckolibData(DataTickets.TICK, (double) entity.tickCount + partialTick);
        Vec3 motion = entity.getDeltaMovement();
        state.addGeckolibData(DataTickets.IS_MOVING, motion.x * motion.x + motion.z * motion.z > 1.0E-6);
    }
}
