// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

/** Textures by id; registering over an id closes the old texture. */
public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture) {
        AbstractTexture old = this.textures.put(id, texture);
        if (old != null && old != texture)
            old.close();
    }
}
