// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world;

/** Which hand acts. */
public enum InteractionHand {
    MAIN_HAND
}
