// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.fml.loading.MixinHooks;

/** The renderer providers by entity type, and the player renderers. */
public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static Map<EntityType<?>, EntityRenderer<?, ?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new LinkedHashMap<>();
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        return renderers;
    }

    /** The player renderers by skin model ("wide", "slim"); the mod's mixin injects at its return. */
    public static Map<String, EntityRenderer<?, ?>> createAvatarRenderers(EntityRendererProvider.Context context) {
        Map<String, EntityRenderer<?, ?>> renderers = new LinkedHashMap<>();
        renderers.put("wide", new AvatarRenderer(context, false));
        renderers.put("slim", new AvatarRenderer(context, true));
        return MixinHooks.atReturn(EntityRenderers.class, "createAvatarRenderers", renderers, context);
    }
}
