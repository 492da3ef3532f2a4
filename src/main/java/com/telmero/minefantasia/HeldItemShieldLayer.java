/*
 * Renders a player's held items on the hand bones of a GeckoLib model, and shifts them when a
 * shield is held. GeckoLib's untyped hooks cast their arguments and forward them to typed methods.
 * applyRenderData calls buildRenderData, which asks buildHandRenderData for one entry per named
 * hand bone and stores the list and a left-handed flag in the render state. buildHandRenderData
 * also sets a per-slot shield flag when that slot holds a ShieldItem, and renderHeldItem reads
 * that flag later to add an extra offset. addPerBoneRender skips all held-item drawing while the
 * player is swimming or playing an instrument.
 */
package com.telmero.minefantasia;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.cache.model.GeoBone;
import com.geckolib.constant.DataTickets;
import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.base.PerBoneRender;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.builtin.BlockAndItemGeoLayer;
import com.geckolib.util.RenderUtil;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

/**
 * プレイヤーの手持ちアイテムを盾の位置補正付きでレンダリングするカスタムGeoLayer。
 *
 * @param <T> エンティティタイプ
 * @param <O> プレイヤータイプ
 * @param <R> レンダー状態タイプ
 */
public class HeldItemShieldLayer<T extends InstrumentEntity, O extends Player, R extends PlayerRenderState & GeoRenderState> extends BlockAndItemGeoLayer<T, O, R> {
    
    /**
     * Bone names for each hand; when one is null, buildRenderData leaves that hand out.
     */
    protected final String rightHandName;
    protected final String leftHandName;
    
    /**
     * These flags are keyed by logical slot (main hand or offhand), not by physical side, and are
     * written only with the value true.
     */
    public static final DataTicket<Boolean> MAINHAND_SHIELD = DataTicket.create("player_mainhand_shield", Boolean.class);
    public static final DataTicket<Boolean> OFFHAND_SHIELD = DataTicket.create("player_offhand_shield", Boolean.class);

    /**
     * 指定されたネームを用いて{@code HeldItemShieldLayer}の新たなインスタンスを構築します。
     *
     * @param ctx       The current {@link EntityRendererProvider.Context rendering context}
     * @param renderer  The GeoRenderer being rendered by this layer.
     * @param rightHandName The right-handed parent bone name
     * @param leftHandName  The left-handed parent bone name
     */
    public HeldItemShieldLayer(EntityRendererProvider.Context ctx, GeoRenderer<T, O, R> renderer, String rightHandName, String leftHandName) {
        super(ctx, renderer);
        this.rightHandName = rightHandName;
        this.leftHandName = leftHandName;
    }
    
    /**
     * Builds at most two entries, right hand first and then left hand, so the list can be empty
     * when both bone names are null.
     */
    protected @NonNull List<RenderData> buildRenderData(@NonNull T animatable, @Nullable O player, @NonNull R renderState, float partialTick) {
        List<RenderData> renderData = new ObjectArrayList<>(2);

        RenderData rightStack = this.rightHandName == null ? null : buildHandRenderData(this.rightHandName, HumanoidArm.RIGHT, animatable, renderState);
        RenderData leftStack = this.leftHandName == null ? null : buildHandRenderData(this.leftHandName, HumanoidArm.LEFT, animatable, renderState);

        if (rightStack != null)
            renderData.add(rightStack);

        if (leftStack != null)
            renderData.add(leftStack);

        return renderData;
    }

    /**
     * アイテムをどのアーム（MAINHAND / OFFHAND）として描画するかに基づき、適切な {@link RenderData} を構築します。
     * プレイヤーが左利きの場合、ハンドの論理的な意味を反転させます。
     *
     * @param boneName             アームのボーン名
     * @param arm                  このレンダリングパスを担当する論理アーム（HumanoidArm.LEFT / RIGHT）
     * @param animatable           現在のエンティティ
     * @param renderState          最新のレンダー状態スナップショット
     */
    protected RenderData buildHandRenderData(String boneName, HumanoidArm arm, T animatable, R renderState) {
        // Any main arm other than LEFT counts as RIGHT. Example: for a left-handed player with arm
        // RIGHT, the slot is OFFHAND and the OFFHAND case picks THIRD_PERSON_RIGHT_HAND, so the
        // display context always matches the physical side given by arm.
        HumanoidArm actualArm = renderState.mainArm == HumanoidArm.LEFT ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
        EquipmentSlot slot = arm == actualArm ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;

        ItemDisplayContext mode = switch (slot) {
            case MAINHAND -> actualArm == HumanoidArm.RIGHT ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
            case OFFHAND -> actualArm == HumanoidArm.RIGHT ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
            // The slot here can only be MAINHAND or OFFHAND, so this branch is not taken.
            default -> ItemDisplayContext.NONE;
        };

        // The stack comes from MAIN_HAND_ITEM when this arm is the main arm and from OFFHAND_ITEM
        // otherwise; an empty stack is used when the entry is absent.
        ItemStackRenderState itemState = RenderUtil.createRenderStateForItem(arm == actualArm ? renderState.getOrDefaultGeckolibData(PlayerGeoRenderer.MAIN_HAND_ITEM, ItemStack.EMPTY) : renderState.getOrDefaultGeckolibData(PlayerGeoRenderer.OFFHAND_ITEM, ItemStack.EMPTY), this.itemModelResolver, mode);

        // The stack that the item state was built from is tested again here to decide whether to
        // flag the slot as holding a shield.
        if (arm == actualArm ? renderState.getOrDefaultGeckolibData(PlayerGeoRenderer.MAIN_HAND_ITEM, ItemStack.EMPTY).getItem() instanceof ShieldItem : renderState.getOrDefaultGeckolibData(PlayerGeoRenderer.OFFHAND_ITEM, ItemStack.EMPTY).getItem() instanceof ShieldItem) {
            renderState.addGeckolibData(slot == EquipmentSlot.MAINHAND ? MAINHAND_SHIELD : OFFHAND_SHIELD, true);
        }

        return RenderData.item(boneName, mode, itemState);
    }
    
    /**
     * CONTENTS and IS_LEFT_HANDED are written only when at least one hand produced data. The
     * left-handed flag is read from the player object here, while buildHandRenderData reads
     * renderState.mainArm.
     */
    public void applyRenderData(@NonNull T animatable, O player, @NonNull R renderState, float partialTick) {
        List<RenderData> data = buildRenderData(animatable, player, renderState, partialTick);

        if (!data.isEmpty()) {
            renderState.addGeckolibData(BlockAndItemGeoLayer.CONTENTS, data);
            renderState.addGeckolibData(DataTickets.IS_LEFT_HANDED, player.getMainArm() == HumanoidArm.LEFT);
        }
    }
     
    /**
     * Transforms are applied inside a push/pop pair, so they affect only this item. Both hand
     * modes rotate -90° about X, lift by 0.125, pull back by 0.0625 and scale to 0.8. The shield
     * check then picks the slot on this physical side: the right hand is the offhand when
     * LEFT_HAND is set.
     */
    protected void renderHeldItem(PoseStack poseStack, @NonNull GeoBone bone, @NonNull ItemStackRenderState itemState, @NonNull ItemDisplayContext mode, @NonNull R renderState, @NonNull SubmitNodeCollector nodeCollector, int packedLight) {
        poseStack.pushPose();
        if (mode == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
            poseStack.mulPose(Axis.XN.rotationDegrees(90.0f));
            poseStack.translate(0.0f, 0.125f, -0.0625f);
            poseStack.scale(0.8F, 0.8F, 0.8F);

            if (renderState.getOrDefaultGeckolibData(renderState.getOrDefaultGeckolibData(PlayerGeoRenderer.LEFT_HAND, false) ? OFFHAND_SHIELD : MAINHAND_SHIELD, false)) {
                // This extra right-hand offset is applied after the rotation, so it is measured
                // along the rotated axes.
                poseStack.translate(0, 0.125, -0.25);
            }
        } else if (mode == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            poseStack.mulPose(Axis.XP.rotationDegrees(-90.0f));
            poseStack.translate(0.0f, 0.125f, -0.0625f);
            poseStack.scale(0.8F, 0.8F, 0.8F);

            if (renderState.getOrDefaultGeckolibData(renderState.getOrDefaultGeckolibData(PlayerGeoRenderer.LEFT_HAND, false) ? MAINHAND_SHIELD : OFFHAND_SHIELD, false)) {
                // For the left hand, the shield offset goes the other way along Z and is followed
                // by a 180° turn about Y.
                poseStack.translate(0, 0.125, 0.25);
                poseStack.mulPose(Axis.YP.rotationDegrees(180));
            }
        }
        // This calls the parent's version directly; calling this class's override would return to
        // renderHeldItem and repeat without end.
        super.submitItemStackRender(poseStack, bone, itemState, mode, renderState, nodeCollector, packedLight);
        // This restores the pose pushed at the start, so the transforms don't carry over to later
        // bones.
        poseStack.popPose();
    }

    @Override
    public void addPerBoneRender(RenderPassInfo<R> renderPassInfo, BiConsumer<GeoBone, PerBoneRender<R>> adder) {
        // Boolean.TRUE.equals treats a missing SWIMMING entry as not swimming. The playing check
        // looks up the stored player UUID in PlayingStateStore.
        R renderState = renderPassInfo.renderState();

        // 水泳中または楽器演奏中は手持ちアイテムを描画しない
        if (Boolean.TRUE.equals(renderState.getGeckolibData(PlayerGeoRenderer.SWIMMING)) || PlayingStateStore.isAnyInstrumentPlaying(renderState.getGeckolibData(PlayerGeoRenderer.PLAYER_UUID))) return;

        super.addPerBoneRender(renderPassInfo, adder);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected void submitItemStackRender(PoseStack poseStack, @NonNull GeoBone bone, @NonNull ItemStackRenderState itemState, @NonNull ItemDisplayContext mode, @NonNull GeoRenderState renderState, @NonNull SubmitNodeCollector nodeCollector, int packedLight) {
        // This unchecked cast assumes that the renderer always supplies a render state of type R.
        renderHeldItem(poseStack, bone, itemState, mode, (R)renderState, nodeCollector, packedLight);
    }

    @Override
    public void addRenderData(@NonNull GeoAnimatable animatable, Object relatedObject, @NonNull GeoRenderState renderState, float partialTick) {
        // Routes GeckoLib's untyped hook to applyRenderData by casting to this layer's type
        // parameters.
        applyRenderData((T)animatable, (O)relatedObject, (R)renderState, partialTick);
    }
    
    @Override
    protected @NonNull List getRelevantBones(@NonNull GeoAnimatable animatable, @Nullable Object relatedObject, @NonNull GeoRenderState renderState, float partialTick) {
        // This rebuilds the list from scratch, so buildHandRenderData runs again and may set the
        // shield flags again.
        return buildRenderData((T)animatable, (O)relatedObject, (R)renderState, partialTick);
    }
}
