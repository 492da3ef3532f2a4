/*
 * Hooks the building of avatar renderers to create a PlayerGeoRenderer for each model key and for
 * each player UUID found by PlayerAssetManager, storing them in InstrumentRegistry2. It then
 * replaces the dispatcher's player renderer lookup. PlayerAssetManager.initialize() must have run
 * before this hook, or both sets are empty and no renderers get registered.
 */
package com.telmero.minefantasia.mixin;

import com.telmero.minefantasia.InstrumentEntity;
import com.telmero.minefantasia.InstrumentRegistry2;
import com.telmero.minefantasia.MidiBlockModel;
import com.telmero.minefantasia.PlayerAssetManager;
import com.telmero.minefantasia.PlayerGeoRenderer;
import com.telmero.minefantasia.RendererContextHolder;

import java.util.Set;
import java.util.UUID;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderers.class)
public class MFRegisterReplacedPlayerRenderer {

    /**
     * Runs as the original method returns, and leaves its returned value unchanged.
     */
    @Inject(method = "createAvatarRenderers",
            at = @At("RETURN"))
    private static void registerReplacedPlayerRenderer(
            EntityRendererProvider.Context context,
            CallbackInfoReturnable<?> cir) {
        Set<String> modelKeys = PlayerAssetManager.getModelNames();
        Set<UUID> uuids = PlayerAssetManager.getPlayerUuids();

        for (var key : modelKeys) {
            var renderer = new PlayerGeoRenderer(
                    context,
                    new MidiBlockModel(key),
                    new InstrumentEntity(key),
                    key);
            InstrumentRegistry2.registerByName(key, renderer);
        }

        // Per-UUID renderers take the key read from the config at this point, so a later change to
        // the config's key is not reflected in them.
        for (var uuid : uuids) {
            var key = PlayerAssetManager.getPlayerModelKey(uuid);
            var renderer = new PlayerGeoRenderer(
                    context,
                    new MidiBlockModel(key, true, uuid),
                    new InstrumentEntity(key),
                    key);
            InstrumentRegistry2.registerByUuid(uuid, renderer);
        }

        RendererContextHolder.setContext(context);
        // Players are drawn with the renderer registered for their UUID, else for their model key.
        context.getEntityRenderDispatcher().playerRenderers = player -> {
            var renderer = InstrumentRegistry2.getByUuid(player.getUUID());
            // getPlayerModelKey re-reads the player's config file on every lookup that misses the
            // UUID registry, so players whose configs appeared after startup are looked up by
            // their current key.
            return renderer != null ? renderer : InstrumentRegistry2.getByName(PlayerAssetManager.getPlayerModelKey(player.getUUID()));
        };
    }
}
