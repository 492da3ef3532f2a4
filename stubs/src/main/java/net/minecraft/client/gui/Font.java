// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.gui;

/** A fixed-width font: every character is 6 px wide. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }
}
