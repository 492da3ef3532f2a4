// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.renderer.blockentity.state;

/** What a block entity renderer extracted for one frame. */
public class BlockEntityRenderState {
}
