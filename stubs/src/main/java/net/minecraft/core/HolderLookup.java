// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.core;

/** Registry lookups; the mod only passes a provider along. */
public interface HolderLookup {
    interface Provider {
    }
}
