// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world;

/** The outcome of a use or interaction. */
public enum InteractionResult {
    SUCCESS, FAIL, PASS;
}
