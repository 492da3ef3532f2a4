// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.renderer.entity.state;

/** Render state of a player-like entity. */
public class AvatarRenderState extends EntityRenderState {
    public int id;
    public float xRot;
    public float yRot;
}
