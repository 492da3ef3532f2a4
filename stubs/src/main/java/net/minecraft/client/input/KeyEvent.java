// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.input;

/** A key press or release: GLFW key code, scancode and modifier bits. */
public record KeyEvent(int key, int scancode, int modifiers) {
    public KeyEvent(int key) { this(key, 0, 0); }
}
