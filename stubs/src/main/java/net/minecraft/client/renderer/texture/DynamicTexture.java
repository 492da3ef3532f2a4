// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.function.Supplier;

/** A texture made from an image in memory. */
public class DynamicTexture extends AbstractTexture {
    private final Supplier<String> label;
    private NativeImage pixels;

    public DynamicTexture(Supplier<String> label, NativeImage pixels) {
        this.label = label;
        this.pixels = pixels;
    }

    public String getLabel() {
        return this.label.get();
    }

    public NativeImage getPixels() {
        return this.pixels;
    }

    @Override
    public void close() {
        this.pixels.close();
    }
}
