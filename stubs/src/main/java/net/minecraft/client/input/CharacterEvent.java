// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.input;

/** A typed character (Unicode code point) with modifier bits. */
public record CharacterEvent(int codepoint, int modifiers) {
    public CharacterEvent(char c) { this(c, 0); }

    public String codepointAsString() { return Character.toString(codepoint); }
}
