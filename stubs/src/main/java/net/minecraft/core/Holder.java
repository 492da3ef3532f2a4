// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.core;

/** A reference to a registry value. */
public interface Holder<T> {
    T value();
}
