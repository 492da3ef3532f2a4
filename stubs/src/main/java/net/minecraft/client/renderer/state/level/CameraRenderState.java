// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.renderer.state.level;

/** Where the camera is this frame. */
public class CameraRenderState {
}
