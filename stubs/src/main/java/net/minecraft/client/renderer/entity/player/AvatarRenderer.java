// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/** The host's own player renderer: submits the vanilla player model ("player" or "player_slim"). */
public class AvatarRenderer extends EntityRenderer<Player, AvatarRenderState> {
    private final Identifier model;

    public AvatarRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context);
        this.model = Identifier.withDefaultNamespace(slim ? "player_slim" : "player");
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(Player player, AvatarRenderState state, float partialTick) {
        super.extractRenderState(player, state, partialTick);
        state.id = player.getId();
        state.xRot = player.getViewXRot(partialTick);
        state.yRot = player.getViewYRot(partialTick);
    }

    @Override
    public void submit(AvatarRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        // Submits only the bare model with no texture or layers, unlike the real renderer, which
        // also draws the player's skin and layers.
        collector.submitModel(poseStack, this.model, null, state.lightCoords);
    }
}
