/*
 * Block entity renderer for MidiBlockEntity that uses the plain vanilla render state. Its submit
 * step queues no render nodes, so it draws no geometry of its own.
 */
package com.telmero.minefantasia;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.jetbrains.annotations.NotNull;

public class SynthBlockEntityRenderer implements BlockEntityRenderer<MidiBlockEntity, BlockEntityRenderState> {
    @Override
    public @NotNull BlockEntityRenderState createRenderState() {
        // Returns a fresh base state with no fields added by this class.
        return new BlockEntityRenderState();
    }

    @Override
    public void submit(@NotNull BlockEntityRenderState state, @NotNull PoseStack poseStack, @NotNull SubmitNodeCollector collector, @NotNull CameraRenderState cameraState) {

    }
}
