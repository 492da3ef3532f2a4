// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.network.chat;

/** Chat text: literal or translatable (resolved from the lang files on the classpath). */
public interface Component {
    /** The resolved text. */
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
