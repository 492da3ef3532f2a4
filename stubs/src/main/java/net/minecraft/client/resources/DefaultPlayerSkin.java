// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.resources;

import net.minecraft.resources.Identifier;

/** The skin players get without one of their own. */
public class DefaultPlayerSkin {
    public static Identifier getDefaultTexture() {
        return Identifier.fromNamespaceAndPath("minecraft", "entity/player/default");
    }
}
