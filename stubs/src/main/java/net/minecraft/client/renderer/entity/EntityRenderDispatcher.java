// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import org.jspecify.annotations.Nullable;

/**
 * Finds the renderer of an entity and runs the render pass. Renderers are built from
 * EntityRenderers by onResourceManagerReload (on first use when nobody called it).
 */
public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, new ItemModelResolver());
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    private @Nullable Map<String, EntityRenderer<?, ?>> avatarRenderers;
    public final CameraRenderState camera = new CameraRenderState();
    /**
     * Hook asked first for a player: the renderer that replaces the player's default one, or null
     * to keep the default. Set by the mod side (player model renderers).
     */
    public Function<Entity, @Nullable EntityRenderer<?, ?>> playerRenderers = entity -> null;

    /** Rebuilds every renderer from the registered providers and EntityRenderers.createAvatarRenderers. */
    public void onResourceManagerReload() {
        this.renderers.clear();
        this.renderers.putAll(EntityRenderers.createEntityRenderers(this.context));
        this.avatarRenderers = EntityRenderers.createAvatarRenderers(this.context);
    }

    public @Nullable EntityRenderer<?, ?> getRenderer(Entity entity) {
        if (this.avatarRenderers == null)
            onResourceManagerReload();
        if (entity instanceof Player) {
            EntityRenderer<?, ?> replaced = this.playerRenderers.apply(entity);
            return replaced != null ? replaced : this.avatarRenderers.get("wide");
        }
        return this.renderers.get(entity.getType());
    }

    /**
     * The render pass for one entity: its renderer builds and extracts the render state (calling
     * the renderer's and its layers' hooks), then submits it to collector. Returns the state, or
     * null when the entity has no renderer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public @Nullable EntityRenderState render(Entity entity, float partialTick, PoseStack poseStack, SubmitNodeCollector collector) {
        EntityRenderer renderer = getRenderer(entity);
        if (renderer == null)
            return null;
        EntityRenderState state = renderer.createRenderState(entity, partialTick);
        renderer.submit(state, poseStack, collector, this.camera);
        return state;
    }
}
