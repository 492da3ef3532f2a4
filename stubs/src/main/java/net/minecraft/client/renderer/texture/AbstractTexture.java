// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.renderer.texture;

/** A texture the TextureManager can hold. */
public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {}
}
