// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.input;

/** A mouse click or release at screen position x, y. */
public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
    public MouseButtonEvent(double x, double y, int button) { this(x, y, new MouseButtonInfo(button, 0)); }

    public int button() { return buttonInfo.button(); }
}
