/*
 * Renders a player through a GeckoLib InstrumentEntity model. createRenderState builds an empty
 * PlayerRenderState through newRenderState. extractRenderState copies the player's pose, held
 * items and model key into it. addRenderData stores per-frame flags under the DataTicket keys.
 * scaleModelForRender shrinks the model, and adjustModelBonesForRender turns the head bone. The
 * render state is what links these steps: the bone adjustment reads the player and modelKey that
 * extraction wrote, so extraction has to run first.
 */
package com.telmero.minefantasia;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.GeoReplacedEntityRenderer;
import com.geckolib.renderer.base.BoneSnapshots;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;

import java.util.UUID;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.NonNull;

/**
 * GeckoLib renderer for player models.
 * Handles rendering of player models and animations.
 *
 * @param <R> Player render state type
 */
public class PlayerGeoRenderer<R extends PlayerRenderState & GeoRenderState> extends GeoReplacedEntityRenderer<InstrumentEntity, Player, R> {
    /**
     * Keys under which addPlayerData stores the player's per-frame flags, identity and held items
     * in the GeckoLib render state.
     */
    public static DataTicket<Boolean> SWIMMING = DataTicket.create("player_swimming", Boolean.class);
    public static DataTicket<Boolean> CROUCHING = DataTicket.create("player_crouching", Boolean.class);
    public static DataTicket<Boolean> FALL_FLYING = DataTicket.create("player_fall_flying", Boolean.class);
    public static DataTicket<Boolean> SWINGING = DataTicket.create("player_swinging", Boolean.class);
    public static DataTicket<Integer> ANIMATABLE_ID = DataTicket.create("animatable_id", Integer.class);
    public static DataTicket<UUID> PLAYER_UUID = DataTicket.create("player_uuid", UUID.class);
    public static DataTicket<Boolean> LEFT_HAND = DataTicket.create("player_left_hand", Boolean.class);
    public static DataTicket<ItemStack> MAIN_HAND_ITEM = DataTicket.create("player_main_hand_item", ItemStack.class);
    public static DataTicket<ItemStack> OFFHAND_ITEM = DataTicket.create("player_offhand_item", ItemStack.class);

    public PlayerGeoRenderer(EntityRendererProvider.Context context, GeoModel<InstrumentEntity> model, InstrumentEntity animatable, String modelName) {
        super(context, model, animatable);
        // Hand-item bone names take the model name as a prefix. For example, modelName "m" gives
        // "m.rightHandItem" and "m.leftHandItem".
        withRenderLayer(new HeldItemShieldLayer<>(context, this, modelName + ".rightHandItem", modelName + ".leftHandItem"));
    }

    /**
  * Scale the model for rendering.
  */
    @Override
    public void scaleModelForRender(@NonNull RenderPassInfo<R> renderPassInfo, float widthScale, float heightScale) {
        super.scaleModelForRender(renderPassInfo, widthScale, heightScale);
        // 0.9375 is 15/16, and it is applied after the base scaling, so it compounds with it. A
        // model 2.0 units tall ends up 1.875 units tall.
        float scale = 0.9375f;
        renderPassInfo.poseStack().scale(scale, scale, scale);
    }

    /**
  * Create a new render state.
  */
    public R newRenderState(@NonNull InstrumentEntity animatable, @NonNull Player player) {
        // Each call returns a fresh state with no player data; extractPlayerState fills it later.
        return (R) new PlayerRenderState();
    }

    /**
  * Extract player data for rendering.
  */
    @ApiStatus.Internal
    public void extractPlayerState(@NotNull Player player, @NotNull R playerRenderState, float partialTick) {
        // The base extraction runs first so the player fields below are set on top of it.
        // modelKey is what adjustModelBonesForRender uses as the bone-name prefix.
        super.extractRenderState(player, playerRenderState, partialTick);
        playerRenderState.player = player;
        playerRenderState.id = player.getId();
        playerRenderState.xRot = player.getViewXRot(partialTick);
        playerRenderState.yRot = player.getViewYRot(partialTick);
        playerRenderState.mainHandItem = player.getMainHandItem();
        playerRenderState.offHandItem = player.getOffhandItem();
        playerRenderState.mainArm = player.getMainArm();
        // The model key is looked up per player UUID, so different players can use different
        // bone-name prefixes.
        playerRenderState.modelKey = PlayerAssetManager.getPlayerModelKey(player.getUUID());
        playerRenderState.uuid = player.getUUID();
    }

    /**
  * Add player data to render state.
  */
    public void addPlayerData(@NonNull InstrumentEntity animatable, Player player, @NonNull R renderState, float partialTick) {
        // When there is no player, none of the tickets are added, so readers must allow for
        // missing data.
        if (player != null) {
            renderState.addGeckolibData(SWIMMING, player.isSwimming());
            renderState.addGeckolibData(CROUCHING, player.isCrouching());
            renderState.addGeckolibData(FALL_FLYING, player.isFallFlying());
            renderState.addGeckolibData(SWINGING, player.swinging);
            renderState.addGeckolibData(PLAYER_UUID, player.getUUID());
            renderState.addGeckolibData(ANIMATABLE_ID, player.getId());
            renderState.addGeckolibData(MAIN_HAND_ITEM, player.getMainHandItem());
            renderState.addGeckolibData(OFFHAND_ITEM, player.getOffhandItem());
        }
    }

    /**
  * Adjust bones for rendering.
  */
    @Override
    public void adjustModelBonesForRender(@NonNull RenderPassInfo<R> renderPassInfo, @NonNull BoneSnapshots boneSnapshots) {
        super.adjustModelBonesForRender(renderPassInfo, boneSnapshots);

        // Get player data from render state
        PlayerRenderState playerRenderState = renderPassInfo.renderState();
        String modelKey = playerRenderState.modelKey;
        // Pitch and yaw come from the live player rather than the partial-tick view angles stored
        // during extraction. Yaw is measured relative to the body, so it is the head's turn away
        // from the body.
        float pitch = playerRenderState.player.getXRot();
        float yaw = playerRenderState.player.getYRot() - playerRenderState.player.yBodyRot;

        // Rotate head bone based on player look direction
        boneSnapshots.ifPresent(modelKey + ".head", m -> {
            // Pitch is clamped from -75 up to 90 minus the elevation angle, then converted to
            // radians and negated. For example, with an elevation of 30 the head can tilt down at
            // most 60 degrees.
            m.setRotX((float) (-Mth.clamp(pitch, -75.0, 90 - SoundPositionHelper.getElevationDegrees()) * ((float)Math.PI/180.0F)));
            // Head turn is limited to ±65 degrees. For example, a yaw of 80 is clamped to 65,
            // giving a rotation of about -1.134 radians.
            m.setRotY(-Mth.clamp(yaw, -65.0f, 65.0f) * ((float)Math.PI/180.0f));
        });
    }

    @Override
    @ApiStatus.Internal
    public void extractRenderState(@NotNull Entity entity, @NotNull EntityRenderState entityRenderState, float partialTick) {
        // The entity is cast to Player, so this renderer only accepts player entities.
        extractPlayerState((Player) entity, (R) entityRenderState, partialTick);
    }

    @Override
    public EntityRenderState createRenderState(@NonNull GeoAnimatable animatable, @NonNull Entity relatedObject) {
        return newRenderState((InstrumentEntity) animatable, (Player) relatedObject);
    }

    @Override
    public void addRenderData(@NonNull GeoAnimatable animatable, Object relatedObject, @NonNull GeoRenderState renderState, float partialTick) {
        // Delegates to addPlayerData with narrowed types; a non-Player related object would fail
        // the cast.
        addPlayerData((InstrumentEntity) animatable, (Player) relatedObject, (R) renderState, partialTick);
    }

    @Override
    public GeoRenderState createRenderState(@NonNull GeoAnimatable animatable, @NonNull Object relatedObject) {
        // This overload and the EntityRenderState one both build their state through
        // newRenderState.
        return newRenderState((InstrumentEntity) animatable, (Player) relatedObject);
    }
}
