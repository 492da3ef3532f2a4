// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.input;

/** Which mouse button (0 left, 1 right) and the modifier bits. */
public record MouseButtonInfo(int button, int modifiers) {}
